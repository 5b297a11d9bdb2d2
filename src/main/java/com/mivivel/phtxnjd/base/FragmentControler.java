/*
 * Keeps one back stack of fragments for each tab position and shows them in a single container.
 * mFragments always refers to the active stack: addFragment pushes onto it and hides the old top,
 * the remove methods pop it and show the new top, and changeStack hides the top and switches to
 * the stack stored for another position. A controller is made through BuildConfig.from(activity,
 * containerId).build(). The activity's layout must already be set when it is built, because the
 * constructor looks up the container view.
 */
package com.mivivel.phtxnjd.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 负责Fragment的加入、退出、隐藏更换的所有操作
 */
public class FragmentControler {
	private FragmentActivity context;

	private FragmentTransaction mFragmentTransaction;
	private FragmentManager mFragmentManager; // 如果是继承Activity 请用 android.app.FragmentManager
	private int fragmentLayoutId;  //fragment容器ID
	/**
	 * Until changeStack or getCurrentFragmentTack is called, this is a separate list that is not
	 * stored in mFragmentMap.
	 */
	private ArrayList<BaseFragment> mFragments = new ArrayList<BaseFragment>(); // 当前Fragment栈的引用
	private HashMap<Integer, ArrayList<BaseFragment>> mFragmentMap = new HashMap<Integer, ArrayList<BaseFragment>>(); // 保存所有的Fragment的Map，当切换Tab时使用
	/**
	 * When true, stacks are stored in the map and changeStack switches stacks; when false,
	 * changeStack does nothing.
	 */
	private boolean mMenuChangeSave = true; // 切换Fragment时，落地保存

	private ViewGroup fragmentContainer;
	
	private FragmentControler(BuildConfig build) {
	    this.context = build.context;
		this.fragmentLayoutId = build.fragmentVgId;
		this.mFragmentManager = context.getSupportFragmentManager();
		this.fragmentContainer = (ViewGroup) context.findViewById(fragmentLayoutId);
	}

	/**
	 * 保存到Fragment的堆栈中
	 */
	public ArrayList<BaseFragment> getCurrentFragmentTack(int position) {

		 // Side effect: this also reassigns mFragments, so calling it changes which stack is
		 // active.
		 mFragments = mFragmentMap.get(position);
		if (mFragments == null) {
			mFragments = new ArrayList<BaseFragment>();
		}
		if (mMenuChangeSave) {
			mFragmentMap.put(position, mFragments);
		}
		return mFragments;

	}

	/**
	 * Shows the new fragment, hides the previous top and pushes the new one onto mFragments.
	 */
	public void addFragment(BaseFragment fragment) {
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// The tag is the class's toString, e.g. "class …MyFragment"; removePointFragment looks
		// fragments up by this tag, and two instances of one class share it.
		mFragmentTransaction.add(fragmentLayoutId, fragment, fragment
				.getClass().toString());
		// The size is read before the push, so index - 1 is the old top, which is the one to hide.
		int index = mFragments.size();
		// 当index>0时，是最后的Fragment需要隐藏
		if (index > 0) {
			BaseFragment hideFragment = mFragments.get(index - 1);
			mFragmentTransaction.hide(hideFragment);
		}
		mFragmentTransaction.show(fragment);
		mFragmentTransaction.commitAllowingStateLoss();
		mFragments.add(fragment);
	}
	
	public void addFragmentForResult(BaseFragment fragment, int requestCode) {
		mFragmentTransaction = mFragmentManager.beginTransaction();

		// The target is the top of the stack before the push, or null when the stack is empty.
		BaseFragment frag = getCurrentFragment();
		fragment.setTargetFragment(frag, requestCode);
		
	    addFragment(fragment);
	}

	/**
	 * 获取当前的Fragment
	 */
	public BaseFragment getCurrentFragment() {
		BaseFragment currentFragment = null;
		if (mFragments != null) {
			int size = mFragments.size();
			if (size > 0) {
				currentFragment = mFragments.get(size - 1);
			}
		}
		return currentFragment;
	}

	/**
	 * Pops the top, shows the new top, then removes the popped fragment in a separate transaction;
	 * it returns true even when the stack is empty.
	 */
	public boolean removeCurrentFragment() {
		int size = mFragments.size();
		if (size > 0) {
			Fragment fragment = mFragments.get(size - 1);
			mFragments.remove(size - 1);
			mFragmentTransaction = mFragmentManager.beginTransaction();
			int sizeNow = mFragments.size();
			if (sizeNow > 0) {
				mFragmentTransaction
						.show(mFragments.get(sizeNow - 1))
						.commit();
			}
			removeFragment(fragment);
		}
		return true;
	}
	
	/**
	 * Only the top that is left after the final pop is shown. Example: with two fragments and
	 * removeCount 3, both are removed, nothing is shown and false is returned. A removeCount of 0
	 * or less returns true and changes nothing.
	 */
	public boolean removeTopFragment(int removeCount) {
		for ( int i = 0 ;i < removeCount; i++ )
		{
			int size = mFragments.size();
			if (size > 0) {
				Fragment fragment = mFragments.get(size - 1);
				
				removeFragment(fragment);
				
				mFragments.remove(size - 1);
				
				if( i == removeCount-1 && mFragments.size() > 0)
				{
					mFragmentTransaction = mFragmentManager.beginTransaction();
					
					mFragmentTransaction.show(mFragments.get(mFragments.size()-1)).commit();
			    }
			}else
			{
				return false;
			}
		}
		
		return true;
	}
	
	public boolean removePointFragment(String fraStr) {
		boolean removeSucess = true;
		Fragment fragment = mFragmentManager.findFragmentByTag(fraStr);
		int size = mFragments.size();
		// Removal happens only if the tagged fragment is in the active stack and at least one
		// other fragment would remain; the other fragments keep their visibility.
		if(mFragments.contains(fragment) && size > 1 )
		{
		   removeFragment(fragment);
		   mFragments.remove(fragment);
		}else
		{
		   removeSucess = false;
		}
		
		return removeSucess;
	}
	
	private void removeFragment(Fragment f) {
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// Each call commits its own transaction.
		mFragmentTransaction.remove(f).commit();
	}

	public boolean hideCurrentFragment() {
		if (mFragments.size() > 0) {
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.hide(mFragments.get(mFragments.size() - 1))
					.commitAllowingStateLoss();
			return true;
		}
		return false;
	}

	/**
	 * Shows the top of the active stack again, for example after changeStack has switched to it.
	 */
	public boolean showChagedStack() {
		if (mFragments.size() > 0) {
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.show(mFragments.get(mFragments.size() - 1))
					.commitAllowingStateLoss();
			return true;
		}
		return false;

	}

	/**
	 * 切换栈
	 * 
	 * @param position
	 */
	public void changeStack(int position) {
		// Hides the old top, then switches stacks; any exception is printed and swallowed.
		try {
			if (mMenuChangeSave) {
				if (mFragments.size() > 0) {
					hideCurrentFragment();
				}
				mFragments = getCurrentFragmentTack(position);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 清空所有的Fragments
	 */
	public void cleanFragments() {
		// Clears the active list, which is the same object held in the map, then removes the
		// container's views directly without any fragment transaction.
		mFragments.clear();
        
		try{
			fragmentContainer.removeAllViews();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 配置
	 * 
	 */
	static public class BuildConfig {
		private FragmentActivity context;
		private int fragmentVgId;

		private BuildConfig(FragmentActivity context,int fragmentVgId ) {
			this.context = context;
			this.fragmentVgId = fragmentVgId;
		}

		/**
		 * Entry point: from(activity, id).build().
		 */
		public static BuildConfig from(FragmentActivity context,int fragmentVgId) {
			return new BuildConfig(context,fragmentVgId);
		}

		public FragmentControler build() {
			return new FragmentControler(this);
		}

        
	}
	
}
