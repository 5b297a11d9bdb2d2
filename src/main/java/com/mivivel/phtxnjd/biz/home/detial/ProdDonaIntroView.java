/*
 * Declares an empty public class with no fields or methods.
 */
package com.mivivel.phtxnjd.biz.home.detial;

public class ProdDonaIntroView {
}
