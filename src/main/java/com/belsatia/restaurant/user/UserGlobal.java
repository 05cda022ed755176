package com.belsatia.restaurant.user;

public class UserGlobal {

    public static UserServer getUserImp(){
        UserServerImp  instance=UserServerImp.getInstance();
        return  instance;
    }

}
