/*
 * Callback with one method that receives an int and two string arguments.
 */
package com.prisavia.everyimg.event;

public interface ChangeSaerchViewPageTitle {
     public void OnChangeSaerchViewPageTitle(int vatetor,String name,String postion);
}
