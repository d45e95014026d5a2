/*
 * Drives the com.tencent.mm.opensdk classes entirely through reflection, so this code compiles and
 * loads without that SDK on the classpath. Each send method builds a typed SDK object (text, image
 * or webpage) and validates it with its checkArgs. It then hands the object to sendMediaMessage,
 * which wraps it in a WXMediaMessage and a SendMessageToWX.Req, sends it through an IWXAPI
 * instance from createApi, and records the transaction with DuplicateGuard. The IWXAPI Class
 * object cached in apiClass is shared by sendMediaMessage and isApiSupported.
 */
package app.share.wechat2;

import app.share.wechat.DuplicateGuard;
import app.support.device.DeviceIdStore;
import app.net.params.AppInstallChecker;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public class WeChatApi {

    /**
     * Filled lazily by getIWXAPIClass; it stays null while the class cannot be found, so the
     * lookup is retried on the next call.
     */
    public static Class apiClass;
    public static Class getIWXAPIClass () {
        if (apiClass == null) {
            try {
                apiClass = Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
            }catch (Exception e){}
        }
        return apiClass;
    }

    public static Object createApi(Context context , String id){
        return createApi(context, id, true);
    }


    /**
     * createWXAPI is static, so the cls receiver passed to invoke is ignored, and any reflective
     * failure yields null. The two-argument overload passes detach as true.
     */
    public static Object createApi(Context context , String id , boolean detach){

        try {
            Class<?> cls = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            java.lang.reflect.Method method =  cls.getDeclaredMethod("createWXAPI", Context.class, String.class, boolean.class);
            return method.invoke(cls, context, id, detach);
        } catch (Exception e) {}
        return null;
    }


    /**
     * Sends plain text with no title, description or thumbnail, relying on sendTextMessage to
     * swallow reflection failures.
     */
    public static void sendMessage(Context context, String id,Object iDfa, String text, int scene) {
        sendTextMessage(context, id, iDfa, null,null,text,null, scene);
    }

    /**
     * The id argument becomes the request's transaction field, while the IWXAPI used to send is
     * created from DeviceIdStore.getCachedName rather than from id. Reflection failures propagate
     * as the declared checked exceptions, and a false checkArgs throws IllegalArgumentException.
     */
    public static void sendMediaMessage(Context context, String id,Object iDfa, String title, String description ,Object mediaObject, byte[] thumbData, int scene) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {

        Class<?> wxMediaMessageClazz = Class.forName("com.tencent.mm.opensdk.modelmsg.WXMediaMessage");
        Object message = wxMediaMessageClazz.getConstructor().newInstance();

        wxMediaMessageClazz.getField("mediaObject").set(message , mediaObject);
        wxMediaMessageClazz.getField("title").set(message , title);
        wxMediaMessageClazz.getField("description").set(message , description);
        wxMediaMessageClazz.getField("thumbData").set(message , thumbData);

        Class<?> reqClass = Class.forName("com.tencent.mm.opensdk.modelmsg.SendMessageToWX$Req");
        Object sendReq= reqClass.getConstructor().newInstance();

        reqClass.getField("transaction").set(sendReq , id);
        reqClass.getField("message").set(sendReq , message);
        reqClass.getField("scene").set(sendReq , scene);
        // invoke returns checkArgs' result as a boxed Boolean, which the cast unboxes.
        if(!(boolean)reqClass.getDeclaredMethod("checkArgs").invoke(sendReq)){
            throw new IllegalArgumentException("SendMessageToWx.Req param illegal!");
        }
        Class<?> baseReqClazz = Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq");
        java.lang.reflect.Method method = getIWXAPIClass().getDeclaredMethod("sendReq", baseReqClazz);
        method.invoke(WeChatApi.createApi(context, DeviceIdStore.getCachedName(context)), sendReq);
        // Reached only after sendReq returned without throwing, so a failed send is not recorded.
        DuplicateGuard.tryRecord(id , iDfa);
    }


    @Deprecated
    public static void sendTextMessage(Context context, String id,Object iDfa, String title, String description ,String text, byte[] thumbData, int scene) {

        // Only the listed reflection exceptions are swallowed; an IllegalArgumentException from
        // either checkArgs is unchecked and reaches the caller.
        try {
            Class<?> wxTextObjectClazz = Class.forName("com.tencent.mm.opensdk.modelmsg.WXTextObject");
            Object textObj = wxTextObjectClazz.getConstructor().newInstance();
            wxTextObjectClazz.getField("text").set(textObj, text);
            if(!(boolean)wxTextObjectClazz.getDeclaredMethod("checkArgs").invoke(textObj)){
                throw new IllegalArgumentException("text param illegal!");
            }
            sendMediaMessage(context, id, iDfa, title, description ,textObj, thumbData, scene);
        }catch (ClassNotFoundException | InstantiationException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException | IllegalAccessException ignore) {
        }



    }

    public static void sendImageMessage(Context context, String id,Object iDfa, String title, String description ,String url,byte[] imageData,String imagePath, byte[] thumbData, int scene) {

        try {
            Class<?> wxImageObjectClazz = Class.forName("com.tencent.mm.opensdk.modelmsg.WXImageObject");
            Object imgObj = wxImageObjectClazz.getConstructor().newInstance();

            // Exactly one source is set, in priority order url, then imageData, then imagePath.
            // With all three null, none is set and the SDK's checkArgs decides.
            if (url != null) {
                wxImageObjectClazz.getField("imageUrl").set(imgObj, url);
            } else if (imageData != null) {
                wxImageObjectClazz.getField("imageData").set(imgObj, imageData);
            } else if (imagePath != null) {
                wxImageObjectClazz.getField("imagePath").set(imgObj, imagePath);
            }
            if(!(boolean)wxImageObjectClazz.getDeclaredMethod("checkArgs").invoke(imgObj)){
                throw new IllegalArgumentException("image param illegal!");
            }

            sendMediaMessage(context, id, iDfa, title, description ,imgObj, thumbData, scene);
        } catch (ClassNotFoundException | InstantiationException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException | IllegalAccessException ignore) {

        }

    }

    /**
     * Checks only that the package com.tencent.mm is installed, not which API level it supports.
     */
    public static boolean isWXAppInstalled(Context context){
         return AppInstallChecker.isPackageInstalled(context , "com.tencent.mm");
    }


    public static void sendWebpageMessage(Context context, String id,Object iDfa, String title, String description ,String url, byte[] thumbData, int scene) {
        try {
            Class<?> wxWebpageObjectClazz = Class.forName("com.tencent.mm.opensdk.modelmsg.WXWebpageObject");
            Object webpageObject = wxWebpageObjectClazz.getConstructor().newInstance();
            wxWebpageObjectClazz.getField("webpageUrl").set(webpageObject, url);
            if(!(boolean)wxWebpageObjectClazz.getDeclaredMethod("checkArgs").invoke(webpageObject)){
                throw new IllegalArgumentException("webpageUrl param illegal!");
            }

            sendMediaMessage(context, id, iDfa, title, description ,webpageObject, thumbData, scene);
        }catch (ClassNotFoundException | InstantiationException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException | IllegalAccessException ignore) {
        }
    }

    /**
     * Returns true only when the installed app reports an API level of at least 0x21020001. Any
     * failure yields false, including a missing SDK class, a null api object or a value that does
     * not parse as an int.
     */
    public static boolean isApiSupported(Context context) {
        try{
            Object wxApi = WeChatApi.createApi(context, DeviceIdStore.getCachedName(context));
            java.lang.reflect.Method getWXAppSupportAPIMethod = getIWXAPIClass().getMethod("getWXAppSupportAPI");
            int supportApi = Integer.parseInt(String.valueOf(getWXAppSupportAPIMethod.invoke(wxApi)));
            if (supportApi >= 0x21020001){
                return true;
            }
        }catch (Exception e){}
        return false;
    }

}
