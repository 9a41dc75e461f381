package com.norladex.chasephoto;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.LinkedList;

/**
 * Before each test's Application is created: the process-wide state a new app process would not
 * have (Robolectric keeps static fields between tests, and a dropped main-thread message would
 * leave EventBus's main-thread poster stuck).
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        set("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        set("com.norladex.chasephoto.network.ChasePhotoConnectUtil", "mJobManager", null);
        set("com.norladex.chasephoto.Enviroment.EditorEnviroment", "mInstance", null);
        set("com.norladex.chasephoto.GlobalUtil", "mLoginModel", null);
        set("com.norladex.chasephoto.GlobalUtil", "plistRoot", null);
        set("com.norladex.chasephoto.UI.editor.EditorMainFragment", "alreadyHintArray", null);
        set("com.norladex.chasephoto.AppController", "mActivityLinkedList", new LinkedList<>());
        set("com.norladex.chasephoto.AppController", "gVer", new AppController.GlobalVer());
    }

    private static void set(String className, String fieldName, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(fieldName);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
