/*
 * Static access point returning the shared UserServerImp singleton as a UserServer.
 */
package com.belsatia.restaurant.user;

public class UserGlobal {

    public static UserServer getUserImp(){
        return UserServerImp.getInstance();
    }

}
