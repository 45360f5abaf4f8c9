/*
 * Keeps an ordered list of Module plugins and drives them as a group. init stores the Application,
 * registerModule appends, loadModules calls load on each module in registration order with that
 * Application, and releaseModules calls release in the same order. Call init before loadModules,
 * or each module receives null. The list accepts duplicates, so a module registered twice is
 * loaded twice.
 */
package com.synono.sdk.openapi.union;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块管理：注册的模块在 loadModules 时加载，在 releaseModules 时释放
 */
public class ModuleManager {

    public interface Module {

        void load(Application application);

        void release();
    }

    public static volatile ModuleManager manager;

    public Application application;

    public final List<Module> modules = new ArrayList<>();

    public static ModuleManager getInstance() {
        if (manager == null) {
            synchronized (ModuleManager.class) {
                if (manager == null) {
                    manager = new ModuleManager();
                }
            }
        }
        return manager;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void registerModule(Module module) {
        modules.add(module);
    }

    public void clearModules() {
        modules.clear();
    }

    public void loadModules() {
        for (Module module : modules) {
            module.load(application);
        }
    }

    public void releaseModules() {
        for (Module module : modules) {
            module.release();
        }
    }
}
