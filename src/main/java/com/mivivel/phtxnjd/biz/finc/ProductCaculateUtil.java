/*
 * Builds repayment schedules for a loan of totalAmount over sumNum periods at a monthly rate given
 * in percent, under three schemes: flat interest on the full principal (dbdx), equal installments
 * (dehx) and equal principal (dehb). Each scheme returns a two-element list, where element 0 holds
 * the principal per period and element 1 the interest per period, both as strings with period 1 at
 * position 0. The two amortizing schemes fill their working arrays from index 1 and set the last
 * period's principal to whatever is still unpaid, so rounding drift leaves no remainder. The
 * toFixed and parse helpers round to two decimals by formatting to text and parsing it back.
 */
package com.mivivel.phtxnjd.biz.finc;

import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductCaculateUtil {
    /**
     * 等本算法
     * 
     * @param totalAmount
     *            贷款总本金
     * @param sumNum
     *            期数
     * @param rate
     *            月利率
     * @return 每期还本和每期利息
     */
    public static List<String[]> dbdx(Double totalAmount, int sumNum,
            Double rate) {
        List<String[]> list = new ArrayList<String[]>();
        String[] everyAmount = new String[sumNum];
        String[] everyRate = new String[sumNum];
        // rate arrives as a percent, so 1 means 1% per month.
        Double mounthRate = rate / 100;
        // Every period gets the same two values because interest is charged on the full original
        // principal, not the outstanding balance; e.g. 12000 over 12 periods at rate 1 gives 1000
        // principal and 120 interest in each.
        for (int i = 0; i < sumNum; i++) {
            // 计算出每期还款额即：等额本金÷期数
            everyAmount[i] = StringUtil.parseStringPattern2(""
                    + (totalAmount / sumNum), 2);
            // 计算出每期利息即：本金总额×利率
            everyRate[i] = StringUtil.parseStringPattern2(""
                    + (totalAmount * mounthRate), 2);
        }
        list.add(everyAmount);
        list.add(everyRate);
        return list;
    }

    /**
     * 等额还息
     * 
     * @param totalAmount
     *            贷款总本金
     * @param sumNum
     *            期数
     * @param rate
     *            月利率
     * @return 每期还本和每期利息
     */
    public static List<String[]> dehx(Double totalAmount,int sumNum, Double rate){
    	Double mounthRate = rate / 100;
        List<String[]> list = new ArrayList<String[]>();
        
        // These arrays are sized sumNum+1 and filled from index 1, so index k is period k and
        // index 0 is never written.
        Double[] qcbjye = new Double[sumNum+1];	//期初本金余额
        Double[] qmbjye = new Double[sumNum+1];;	//期末本金余额
        int[] hkxh = new int[sumNum+1];		//还款序号
        Double[] bqjhhklx = new Double[sumNum+1];	//本期计划还款利息
        Double[] bqjhhkbj = new Double[sumNum+1];;	//本期计划还款本金
        Double[] bqjhhkhj = new Double[sumNum+1];;	//本期计划还款合计
        Double dSumCorpus = 0D;				//本金累计
        /*
        每期还款额＝贷款总额×月利率 ×（1＋月利率）^期数 ／（（1＋月利率）^期数－1）
        每期利息＝期初本金×月利率，每期本金＝每期还款额－每期利息
        最后一期本金＝贷款总额－本金累计
         */
        Double dTmpVal = Math.pow(1 + mounthRate, sumNum);
        // Annuity installment; e.g. 1000 over 2 periods at rate 1 gives dTmpVal = 1.0201 and
        // dAmount ≈ 507.5124.
        Double dAmount = totalAmount * mounthRate * dTmpVal /(dTmpVal-1); 
        qcbjye[1] = totalAmount;	
        
    	// Interest is rounded to cents from the opening balance, and principal is the unrounded
    	// installment minus that interest; in the example, period 1 has interest 10.00, principal
    	// ≈ 497.5124 and closing balance 502.49.
    	for(int iCount = 1; iCount <= sumNum; iCount++)
    	{
    		//期初本金余额	
    		if(iCount > 1) qcbjye[iCount] = qmbjye[iCount-1];
    		//还款序号	
    		hkxh[iCount]=iCount;
    		//本期计划还款利息	
    		bqjhhklx[iCount]=toFixed(qcbjye[iCount]*mounthRate,2);
    		//本期计划还款本金	
    		bqjhhkbj[iCount]=dAmount-bqjhhklx[iCount];
    		//本期计划还款合计	
    		bqjhhkhj[iCount]=toFixed(dAmount,2);
    		//期末本金余额	
    		qmbjye[iCount]=toFixed(qcbjye[iCount]-bqjhhkbj[iCount],2);	 
    		
    		// The last principal becomes the rounded amount not yet repaid, so the principals sum
    		// to totalAmount; in the example that is 1000 − 497.5124 = 502.49, while its interest
    		// stays 5.02 from the opening 502.49.
    		if(iCount == sumNum)
    		{
    			bqjhhkbj[iCount] = toFixed(totalAmount - dSumCorpus,2);
    			qmbjye[iCount] = 0D;
    		}
    	
    		// Earlier periods add their unrounded principal, so the last-period subtraction starts
    		// from the exact running total.
    		dSumCorpus = dSumCorpus + bqjhhkbj[iCount];
    	}
        String[] everyAmount = new String[sumNum];
        String[] everyRate = new String[sumNum];
        // Copies periods 1..sumNum into output positions 0..sumNum-1.
        for (int i = 0; i < bqjhhkbj.length -1; i++) {
        	// 每期计划还款本金
            everyAmount[i] = StringUtil.parseStringPattern2(""
                    + bqjhhkbj[i+1], 2);
		}
        for (int i = 0; i < bqjhhkbj.length -1; i++) {
        	// 每期计划还款利息
            everyRate[i] = StringUtil.parseStringPattern2(""
                    + bqjhhklx[i+1], 2);
        }
        list.add(everyAmount);
        list.add(everyRate);
        return list;
    }
    
    /**
	 * 等额还本
	 * @param totalAmount	贷款总本金 
	 * @param sumNum	期数
	 * @param rate	月利率
	 * @return 每期还本和每期利息
	 */
	public static List<String[]> dehb(Double totalAmount, int sumNum, Double rate)
    {
		// Works in float precision; the double inputs are converted through their decimal text.
		Float mounthRate = Float.valueOf(String.valueOf(rate / 100));
		List<String[]> list = new ArrayList<String[]>();
		
		Float dSumCorpus = 0F;				//本金累计
		Float dLoansAmount = Float.valueOf(String.valueOf(totalAmount));		//贷款金额
		Float hxzh = 0F;			//贷款总息
		Float hbjzh = 0F;		//贷款总本息
		
		Float[] qcbjye = new Float[sumNum+1];	//期初本金余额	
        Float[] qmbjye = new Float[sumNum+1];;	//期末本金余额
        Float[] hkxh = new Float[sumNum+1];		//还款序号
        Float[] bqll = new Float[sumNum+1];		//本期利率
        Float[] bqjhhklx = new Float[sumNum+1];	//本期计划还款利息
        Float[] bqjhhkbj = new Float[sumNum+1];;	//本期计划还款本金
        Float[] bqjhhkhj = new Float[sumNum+1];;	//本期计划还款合计
        Float[] bqglf = new Float[sumNum+1];	//本期管理费
        
        for(int i = 0; i < sumNum; i++)
        {
        	qcbjye[i] = 0F;
        	qmbjye[i] = 0F;
        	hkxh[i] = 0F;
        	bqll[i] = 0F;
        	bqjhhklx[i] = 0F;
        	bqjhhkbj[i] = 0F;
        	bqjhhkhj[i] = 0F;
        	bqglf[i] = 0F;
        }
		/*
		    等额还本额=贷款总额 / 贷款期数
		    每期利息=期初剩余本金×月利率
		    每期剩余本金=期初本金-等额还本额
		    最后一期本金=贷款总额-本金累计
		 */
		Float dAmount = toFixed(dLoansAmount / sumNum,2);	
		// Principal per period is the loan over sumNum rounded to cents, e.g. 1000 over 3 gives
		// 333.33; period k opens at loan − dAmount×(k−1), so at rate 1 periods 1–3 open at 1000,
		// 666.67 and 333.34 and pay interest 10.00, 6.67 and 3.33. Pass 0 also runs and writes
		// index 0, which the output never reads.
		for(int iCount = 0; iCount <= sumNum; iCount++)
    	{
			//期初本金余额	
			qcbjye[iCount] = dLoansAmount - dAmount*(iCount-1);
			//本期利率
			bqll[iCount] = mounthRate;
			//本期计划还款利息	
    		bqjhhklx[iCount] = toFixed(qcbjye[iCount] * mounthRate , 2);
    		hxzh = (float) (Math.round((hxzh + bqjhhklx[iCount])*100)/100);
    		//本期计划还款本金	
    		bqjhhkbj[iCount] = dAmount;
    		//本期计划还款合计		
    		bqjhhkhj[iCount] = toFixed(bqjhhklx[iCount] + dAmount , 2);
    		
    		hbjzh = (float)(Math.round((hbjzh + toFixed(bqjhhkhj[iCount],2)) * Math.pow(10 ,2)) / Math.pow(10, 2));
    		hbjzh=(float) (Math.round(hbjzh*100)/100);
    		//期末本金余额	
    		qmbjye[iCount] = toFixed((qcbjye[iCount] - dAmount), 2);    		
    	
    		// dSumCorpus still holds dAmount×(sumNum−1) from the previous pass, so in the example
    		// the last principal becomes 1000 − 666.66 = 333.34.
    		if(iCount == sumNum)
    		{
    			bqjhhkbj[iCount] = toFixed(dLoansAmount - dSumCorpus, 2);
    			qmbjye[iCount] = 0F;
    		}
    	
    		// Set rather than added, after the last-period check, so each pass sees the rounded
    		// total of the periods before it.
    		dSumCorpus=(float) (Math.round(dAmount*iCount*100)/100F);
    	}
		String[] everyAmount = new String[sumNum];
        String[] everyRate = new String[sumNum];
        // Uses String.valueOf rather than parseStringPattern2, so these strings are plain float
        // text.
        for (int i = 0; i < bqjhhkbj.length -1; i++) {
        	// 每期计划还款本金
            everyAmount[i] = String.valueOf(bqjhhkbj[i+1]);
		}
        for (int i = 0; i < bqjhhkbj.length -1; i++) {
        	// 每期计划还款利息
            everyRate[i] = String.valueOf(bqjhhklx[i+1]);
        }
        list.add(everyAmount);
        list.add(everyRate);
        return list;
    }
	
    /**
     * Always formats to two decimals; pix is not read. String.format uses Locale.ROOT, so the
     * decimal separator is always a dot and Double.valueOf can parse it.
     */
    public static final Double toFixed(Double d, int pix)
    {
    	// %.2f rounds half-up on the value's decimal expansion, e.g. 5.0249 becomes 5.02.
    	String result = String.format(Locale.ROOT, "%.2f", d);
    	return Double.valueOf(result);
    }
    
    /**
     * Same as the Double version; pix is ignored and the result does not depend on the default locale.
     */
    public static final Float toFixed(Float f, int pix)
    {
    	String result = String.format(Locale.ROOT, "%.2f", f);
    	return Float.valueOf(result);
    }
    
    /**
     * Parses and then rounds to two decimals; text that is not a number throws
     * NumberFormatException.
     */
    public static final Float parseFloat(String str,int pix)
    {
    	Float f = Float.valueOf(str);
    	return toFixed(f,pix);
    }
    
    /**
     * Double counterpart of parseFloat, with the same rounding and the same parse failures.
     */
    public static final Double toFixed(String str,int pix)
    {
    	Double d = Double.valueOf(str);
    	return toFixed(d,pix);
    }
}
