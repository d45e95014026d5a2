package com.cc.evangelion.util;

import android.annotation.TargetApi;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;

public class ReflectUtil {

    /**
     * 动态调用方法
     *
     * @param obj        要调用的方法的函数所在的实例
     * @param methodName 要调用的方法的方法名
     * @param params     参数类型
     * @param methodArgs 参数值
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Object invokeMethod(Object obj, String methodName, Class[] params, Object[] methodArgs)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return obj.getClass().getMethod(methodName, params).invoke(obj, methodArgs);
    }


    /**
     * 动态调用 Static方法
     *
     * @param className 要调用的方法的所在的类名
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public static Object invokeStaticMethod(String className, String methodName, Class[] params, Object[] methodArgs)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return Class.forName(className).getDeclaredMethod(methodName, params).invoke(null, methodArgs);
    }

}
