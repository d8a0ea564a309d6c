/*
 * Declares an empty public class that has no fields or methods.
 */
package com.valsavia.gegegsfwg.web;

public class StockIndexApi {
}
