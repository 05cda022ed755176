/*
 * Single-method callback interface taking one untyped Object argument.
 */
package com.belsatia.restaurant.impl;

public interface FragmentListener {

    void onFragment(Object obj);
}
