/*
 * Stand-in for the native library "dcksc" (the app-signature check behind
 * com.dc.angry.plugin_libs_ksc.KSecureValidation), which cannot be had. Built by the pom with gcc into
 * target/native/libdcksc.so for this JVM host.
 *
 * It does only what the Java side shows:
 *   init(Context)  reads the app's config asset (sdk_config.json, object "plugin_libs_ksc": routes, appKey, gwKey;
 *                  appKey falls back to the shared "@app_key"), builds the netConfigJson RemoteKeyReceiver expects,
 *                  and calls back  new RemoteKeyReceiver().getRemoteKeys(context, netConfigJson, debug)
 *                  to ask the remote-config (licence) server for the signature white-list.
 *                  The answer is not used to pass anything: this stand-in holds no key and no white-list, stores
 *                  nothing (KSecureValidation._rel_text stays null) and never throws into the caller, as the native
 *                  side does on a device whose signature is not known.
 *   enable(String), log(byte[])  have no Java caller; they do nothing.
 */
#include <jni.h>

#define CONFIG_ASSET "sdk_config.json"
#define MODULE "plugin_libs_ksc"

static int failed(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 1;
    }
    return 0;
}

/* text of the asset, or NULL */
static jstring read_asset(JNIEnv *env, jobject context, const char *name) {
    jclass ctxCls = (*env)->GetObjectClass(env, context);
    jmethodID getAssets = (*env)->GetMethodID(env, ctxCls, "getAssets", "()Landroid/content/res/AssetManager;");
    if (failed(env) || !getAssets) return NULL;
    jobject assets = (*env)->CallObjectMethod(env, context, getAssets);
    if (failed(env) || !assets) return NULL;
    jclass amCls = (*env)->GetObjectClass(env, assets);
    jmethodID open = (*env)->GetMethodID(env, amCls, "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
    if (failed(env) || !open) return NULL;
    jobject in = (*env)->CallObjectMethod(env, assets, open, (*env)->NewStringUTF(env, name));
    if (failed(env) || !in) return NULL; /* no such asset */
    jclass isCls = (*env)->FindClass(env, "java/io/InputStream");
    jmethodID readAll = (*env)->GetMethodID(env, isCls, "readAllBytes", "()[B");
    jmethodID close = (*env)->GetMethodID(env, isCls, "close", "()V");
    if (failed(env)) return NULL;
    jobject bytes = (*env)->CallObjectMethod(env, in, readAll);
    int bad = failed(env);
    (*env)->CallVoidMethod(env, in, close);
    failed(env);
    if (bad || !bytes) return NULL;
    jclass strCls = (*env)->FindClass(env, "java/lang/String");
    jmethodID strCtor = (*env)->GetMethodID(env, strCls, "<init>", "([BLjava/lang/String;)V");
    jobject text = (*env)->NewObject(env, strCls, strCtor, bytes, (*env)->NewStringUTF(env, "UTF-8"));
    if (failed(env)) return NULL;
    return (jstring) text;
}

/* {"routes": "<json text>", "appKey": "...", "gwKey": "..."} from the config text; "{}" when there is none */
static jstring net_config(JNIEnv *env, jstring configText) {
    jstring empty = (*env)->NewStringUTF(env, "{}");
    if (!configText) return empty;
    jclass jo = (*env)->FindClass(env, "org/json/JSONObject");
    if (failed(env) || !jo) return empty;
    jmethodID ctor = (*env)->GetMethodID(env, jo, "<init>", "(Ljava/lang/String;)V");
    jmethodID ctor0 = (*env)->GetMethodID(env, jo, "<init>", "()V");
    jmethodID optJO = (*env)->GetMethodID(env, jo, "optJSONObject", "(Ljava/lang/String;)Lorg/json/JSONObject;");
    jmethodID opt = (*env)->GetMethodID(env, jo, "opt", "(Ljava/lang/String;)Ljava/lang/Object;");
    jmethodID optString = (*env)->GetMethodID(env, jo, "optString", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jmethodID put = (*env)->GetMethodID(env, jo, "put", "(Ljava/lang/String;Ljava/lang/Object;)Lorg/json/JSONObject;");
    jmethodID toString = (*env)->GetMethodID(env, jo, "toString", "()Ljava/lang/String;");
    if (failed(env)) return empty;

    jobject cfg = (*env)->NewObject(env, jo, ctor, configText);
    if (failed(env) || !cfg) return empty;
    jobject module = (*env)->CallObjectMethod(env, cfg, optJO, (*env)->NewStringUTF(env, MODULE));
    if (failed(env) || !module) return empty;

    jstring kRoutes = (*env)->NewStringUTF(env, "routes");
    jstring kAppKey = (*env)->NewStringUTF(env, "appKey");
    jstring kGwKey = (*env)->NewStringUTF(env, "gwKey");
    jobject net = (*env)->NewObject(env, jo, ctor0);
    if (failed(env) || !net) return empty;

    jobject routes = (*env)->CallObjectMethod(env, module, opt, kRoutes);
    if (failed(env)) return empty;
    if (routes) {
        /* the route table may be written as an object; RemoteKeyReceiver wants its JSON text */
        jclass objCls = (*env)->FindClass(env, "java/lang/Object");
        jmethodID objToString = (*env)->GetMethodID(env, objCls, "toString", "()Ljava/lang/String;");
        jobject routesText = (*env)->CallObjectMethod(env, routes, objToString);
        if (failed(env)) return empty;
        (*env)->CallObjectMethod(env, net, put, kRoutes, routesText);
        if (failed(env)) return empty;
    }
    jobject sharedAppKey = (*env)->CallObjectMethod(env, cfg, optString, (*env)->NewStringUTF(env, "@app_key"),
                                                    (*env)->NewStringUTF(env, ""));
    if (failed(env)) return empty;
    jobject appKey = (*env)->CallObjectMethod(env, module, optString, kAppKey, sharedAppKey);
    jobject gwKey = (*env)->CallObjectMethod(env, module, optString, kGwKey, (*env)->NewStringUTF(env, ""));
    if (failed(env)) return empty;
    (*env)->CallObjectMethod(env, net, put, kAppKey, appKey);
    (*env)->CallObjectMethod(env, net, put, kGwKey, gwKey);
    if (failed(env)) return empty;
    jobject text = (*env)->CallObjectMethod(env, net, toString);
    if (failed(env) || !text) return empty;
    return (jstring) text;
}

static jboolean is_debuggable(JNIEnv *env, jobject context) {
    jclass ctxCls = (*env)->GetObjectClass(env, context);
    jmethodID getAi = (*env)->GetMethodID(env, ctxCls, "getApplicationInfo", "()Landroid/content/pm/ApplicationInfo;");
    if (failed(env) || !getAi) return JNI_FALSE;
    jobject ai = (*env)->CallObjectMethod(env, context, getAi);
    if (failed(env) || !ai) return JNI_FALSE;
    jfieldID flags = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, ai), "flags", "I");
    if (failed(env) || !flags) return JNI_FALSE;
    return ((*env)->GetIntField(env, ai, flags) & 0x2 /* ApplicationInfo.FLAG_DEBUGGABLE */) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL
Java_com_dc_angry_plugin_1libs_1ksc_KSecureValidation_init(JNIEnv *env, jobject thiz, jobject context) {
    (void) thiz;
    if (!context) return;
    if ((*env)->PushLocalFrame(env, 64) != 0) {
        failed(env);
        return;
    }
    jstring netConfigJson = net_config(env, read_asset(env, context, CONFIG_ASSET));
    jboolean debug = is_debuggable(env, context);

    jclass receiverCls = (*env)->FindClass(env, "com/dc/angry/plugin_libs_ksc/RemoteKeyReceiver");
    if (failed(env) || !receiverCls) goto done;
    jmethodID ctor = (*env)->GetMethodID(env, receiverCls, "<init>", "()V");
    jmethodID getRemoteKeys = (*env)->GetMethodID(env, receiverCls, "getRemoteKeys",
            "(Landroid/content/Context;Ljava/lang/String;Z)Ljava/lang/String;");
    if (failed(env)) goto done;
    jobject receiver = (*env)->NewObject(env, receiverCls, ctor);
    if (failed(env) || !receiver) goto done;
    /* the white-list (a JSON array, "[]" when refused); there is no signature to check it against */
    (*env)->CallObjectMethod(env, receiver, getRemoteKeys, context, netConfigJson, debug);
    failed(env);
done:
    (*env)->PopLocalFrame(env, NULL);
}

JNIEXPORT void JNICALL
Java_com_dc_angry_plugin_1libs_1ksc_KSecureValidation_enable(JNIEnv *env, jobject thiz, jstring s) {
    (void) env; (void) thiz; (void) s;
}

JNIEXPORT void JNICALL
Java_com_dc_angry_plugin_1libs_1ksc_KSecureValidation_log(JNIEnv *env, jobject thiz, jbyteArray data) {
    (void) env; (void) thiz; (void) data;
}
