/*
 * Sets up ARouter at startup in a fixed order: init, then every route group from the generated
 * root tables, then the provider indexes, and last ARouter's interceptor-service step again. Root
 * and provider classes are resolved by their fully qualified names. A class that cannot be loaded
 * is logged and skipped, and the task continues. Groups must be registered before
 * reloadInterceptorService, because that step looks up a route that exists only once the arouter
 * group is in place. runOnMainThread returns true, so the task asks the launcher for the main
 * thread.
 */
package com.belraren.common.task;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;

import org.jay.launchstarter.Task;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * ARouter 初始化并注册路由表。
 * <p>
 * ARouter.init 靠扫描 APK 的 dex 找生成的路由类，这里没有 dex 可扫（也没有 arouter-register 插件），
 * 所以按类名加载注解处理器生成的根表（AROUTER_MODULE_NAME=app 的 ARouter$$Root$$app 和 arouter-api
 * 自带的 ARouter$$Root$$arouterapi），把其中每个分组用 ARouter.addRouteGroup 注册。
 * 分组名是 @Route 路径的第一段（module_app、module_mine、module_square、module_task、arouter …）。
 */
public class InitArouteTask extends Task {

    public static final String ROUTE_PACKAGE = "com.alibaba.android.arouter.routes";
    /**
     * Each entry is ROUTE_PACKAGE plus a generated root class name, and only the roots listed here
     * have their groups registered.
     */
    public static final String[] ROUTE_ROOTS = {
            ROUTE_PACKAGE + ".ARouter$$Root$$arouterapi",
            ROUTE_PACKAGE + ".ARouter$$Root$$app",
    };
    /**
     * 按类型取服务（navigation(Class)、@Autowired 的 IProvider 字段）用的服务索引
     */
    public static final String[] PROVIDER_INDEXES = {
            ROUTE_PACKAGE + ".ARouter$$Providers$$arouterapi",
            ROUTE_PACKAGE + ".ARouter$$Providers$$app",
    };

    @Override
    public void run() {
        // Has to come first, because the steps below go through ARouter.getInstance(), which
        // ARouter only allows after init.
        ARouter.init((Application) mContext.getApplicationContext());
        // Sums the groups accepted from all roots. A root that fails to load adds 0, so the logged
        // total counts only successful registrations.
        int count = 0;
        for (String root : ROUTE_ROOTS) {
            count += registerRoot(root);
        }
        LogUtils.iTag("InitArouteTask", "route groups registered: " + count);
        for (String providers : PROVIDER_INDEXES) {
            registerProviders(providers);
        }
        // Runs after both loops so that the interceptor service can be found among the groups just
        // registered.
        reloadInterceptorService();
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    /**
     * 注册一个根表里的全部分组，返回注册成功的分组数
     */
    public final int registerRoot(String rootClassName) {
        // Filled by the root's loadInto as group name to group class. Being a HashMap, its
        // iteration order below is unspecified.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        try {
            // Builds the root with its no-arg constructor. A missing class, a missing constructor
            // or a failed cast all land in the catch below.
            IRouteRoot root = (IRouteRoot) Class.forName(rootClassName).getConstructor().newInstance();
            root.loadInto(groups);
        } catch (Exception e) {
            LogUtils.eTag("InitArouteTask", "route root " + rootClassName + " not loaded", e);
            // A root that fails aborts only itself, and run goes on to the next name in
            // ROUTE_ROOTS.
            return 0;
        }
        int count = 0;
        for (Map.Entry<String, Class<? extends IRouteGroup>> entry : groups.entrySet()) {
            try {
                // Each group is built and added on its own, so one broken group is logged while
                // the rest still register.
                IRouteGroup group = entry.getValue().getConstructor().newInstance();
                // Only a true result counts toward the returned total. A false result is logged as
                // rejected.
                if (ARouter.getInstance().addRouteGroup(group)) {
                    count++;
                } else {
                    LogUtils.eTag("InitArouteTask", "route group " + entry.getKey() + " rejected");
                }
            } catch (Exception e) {
                LogUtils.eTag("InitArouteTask", "route group " + entry.getKey() + " not loaded", e);
            }
        }
        return count;
    }

    /**
     * 用 ARouter 自己的 LogisticsCenter.register（非公开，arouter-register 插件生成的代码调用它）登记服务索引
     */
    public final void registerProviders(String className) {
        try {
            // Looked up by name with a single String parameter because register is not public.
            // setAccessible lifts the access check, and the null receiver calls it as a static
            // method.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // Any failure, including an exception thrown inside register, is caught and logged, so
            // the remaining provider indexes still load.
            register.invoke(null, className);
        } catch (Exception e) {
            LogUtils.eTag("InitArouteTask", "providers " + className + " not loaded", e);
        }
    }

    /**
     * ARouter.init 在最后一步按路由 /arouter/service/interceptor 取拦截器服务，
     * 那时 arouter 分组还没注册，服务为空，之后每次非绿色通道的跳转都会出错。
     * 分组注册好后再执行一次 ARouter 自己的这一步（_ARouter.afterInit，非公开方法）。
     */
    public final void reloadInterceptorService() {
        try {
            // _ARouter is loaded by name. afterInit takes no arguments and is invoked statically
            // with a null receiver below.
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (Exception e) {
            LogUtils.eTag("InitArouteTask", "interceptor service not loaded", e);
        }
    }
}
