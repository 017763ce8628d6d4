/*
 * Declares one callback per destination page (splash, login, forget, home, permission), each
 * taking no arguments and returning nothing.
 */
package com.mobile.bonrix.pay13.interfaces;

public interface Navigation {
     void  openSplashPage();
     void  openLoginPage();
     void  openForgetPage();
     void  openHomePage();
     void openPermissionPage();
}
