/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.mobile.bonrix.pay13.model;

public class BankListModel {
}
