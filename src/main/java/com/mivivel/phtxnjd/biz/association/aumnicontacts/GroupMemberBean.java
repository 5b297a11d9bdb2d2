/*
 * Plain data holder for one classmate, filled through setters. SortGroupMemberAdapter reads it for
 * display and PinyinComparator for ordering.
 */
package com.mivivel.phtxnjd.biz.association.aumnicontacts;

/**
 * 同学录中的一位同学
 */
public class GroupMemberBean {

    private String name;// 姓名
    /**
     * Must be non-empty, either a letter or "#": the comparator calls compareTo on it and the
     * adapter reads charAt(0) with no null check.
     */
    private String sortLetters;// 姓名拼音的首字母
    /**
     * Passed straight to ImageLoader for the row photo.
     */
    private String photoUrl;
    private String phone;
    private String qq;
    private String email;
    private String classroom;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }
}
