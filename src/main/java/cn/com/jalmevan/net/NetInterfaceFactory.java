/*
 * Each call returns whatever IonNetInterface.get returns; no instance is created here.
 */
package cn.com.jalmevan.net;

import cn.com.jalmevan.net.ion.IonNetInterface;

/**
 * 返回启动时已配置（拦截器、登录失效监听）的同一个实例
 */
public class NetInterfaceFactory {
    public static NetInterface getNetInterface() {
        return IonNetInterface.get();
    }
}
