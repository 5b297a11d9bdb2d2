/*
 * Declares an empty class with no fields or methods.
 */
package com.mivivel.phtxnjd.biz.account;

public class MyAdressList {
}
