// Stand-in for the baronzhang Router: create(Service.class) returns a proxy whose every method builds an
// Intent(ACTION_VIEW, @FullUri) with each @IntentExtrasParam argument as an extra under that key, and starts it
// from the Router's Context (as a new task when that Context is not an Activity); the manifest's intent filters
// resolve the URI to its Activity.
package com.baronzhang.android.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.baronzhang.android.router.annotation.router.FullUri;
import com.baronzhang.android.router.annotation.router.IntentExtrasParam;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Router {

    private final Context context;

    public Router(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return service.getName() + " router";
                    }
                }
                open(method, args);
                return null;
            }
        });
    }

    private void open(Method method, Object[] args) {
        FullUri fullUri = method.getAnnotation(FullUri.class);
        if (fullUri == null) {
            throw new IllegalStateException(method.getName() + " has no @FullUri");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUri.value()));
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof IntentExtrasParam) {
                    putExtra(intent, ((IntentExtrasParam) annotation).value(), args[i]);
                }
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Router", "no activity for " + fullUri.value(), e);
        }
    }

    private static void putExtra(Intent intent, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (double) (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (float) (Float) value);
        } else if (value instanceof Short) {
            intent.putExtra(key, (short) (Short) value);
        } else if (value instanceof Byte) {
            intent.putExtra(key, (byte) (Byte) value);
        } else if (value instanceof Character) {
            intent.putExtra(key, (char) (Character) value);
        } else if (value instanceof CharSequence) {
            intent.putExtra(key, (CharSequence) value);
        } else if (value instanceof Bundle) {
            intent.putExtra(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("extra " + key + " of type " + value.getClass().getName() + " can't go in an Intent");
        }
    }
}
