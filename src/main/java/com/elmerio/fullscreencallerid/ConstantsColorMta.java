/*
 * Holds one mutable static int, COLOR_CHECK, which starts at zero.
 */
package com.elmerio.fullscreencallerid;

public class ConstantsColorMta {


    public static  int COLOR_CHECK = 0;


}
