package com.mobile.bonrix.pay13.adapter;

/** Only the type of an unused field in HomeFragment. */
public class DthBookPlanListAdapter {
}
