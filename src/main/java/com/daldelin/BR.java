package com.daldelin;

/**
 * Ids of the bindable variables. viewModel (1) is the variable of activity_change_account and
 * activity_que_fill_in.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
