/*
 * Tracks open activities in one process-wide stack of weak references, so the stack by itself does
 * not keep a closed screen alive. Entries are added by push and taken out by pop, remove, clearAll
 * or, for cleared references only, finishAllExceptIt; finishing an activity leaves its entry in
 * place. The finish and search methods walk the stack from index 0, the first pushed entry.
 */
package com.selviro.sculpture.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 操作类
 */
public class ActivityHelper {

    private Stack<WeakReference<Activity>> mStack = new Stack<>();

    private ActivityHelper() {

    }

    public void push(Activity activity) {
        mStack.push(new WeakReference<>(activity));
    }

    /**
     * Takes out the newest entry whatever activity it holds; on an empty stack Stack.pop throws
     * EmptyStackException.
     */
    public void pop() {
        mStack.pop();
    }

    /**
     * 获取Activity个数
     */
    public int count() {
        return mStack.size();
    }

    /**
     * 移除某个Activity
     */
    public void remove(Activity act) {
        if (act == null) return;
        // Matches by identity, and the break leaves the loop right after removing so the iterator
        // is never advanced over the changed stack.
        for (WeakReference<Activity> ref : mStack) {
            if (act == ref.get()) {
                mStack.remove(ref);
                break;
            }
        }
    }


    /**
     * 清空整个ActivityList
     */
    public void clearAll() {
        mStack.removeAllElements();
    }

    public void finishAll() {
        finishAllExceptIt(null);
    }

    /**
     * 关闭指定activity
     */
    public void finish(Class<? extends Activity> cls) {
        for (WeakReference<Activity> ref : mStack) {
            Activity ac = ref.get();
            if (ac != null) {
                // Matches the exact runtime class, so subclasses of cls are not finished, and the
                // finished entries stay in the stack.
                if (ac.getClass() == cls && !ac.isDestroyed()) {
                    ac.finish();
                }
            }
        }
    }

    /**
     * 关闭除某个以外的所有Activity，并移除已被回收的引用
     */
    public void finishAllExceptIt(Class<? extends Activity> cls) {
        Iterator<WeakReference<Activity>> iterator = mStack.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            Activity ac = ref.get();
            if (ac != null) {
                // The empty branch keeps activities of exactly class cls open; with cls null every
                // live activity falls to the else branch, which is how finishAll closes them all.
                if (cls != null && cls == ac.getClass()) {
                } else {
                    if (ac.isDestroyed()) continue;
                    ac.finish();
                }
            } else {
                // Only cleared references are dropped, through the iterator so the walk can
                // continue.
                iterator.remove();
            }
        }
    }

    /**
     * 查找界面中有没有这个activity
     */
    public boolean containes(Class<? extends Activity> cls) {
        for (WeakReference<Activity> ref : mStack) {
            Activity ac = ref.get();
            if (ac != null) {
                if (ac.getClass() == cls) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ActivityHelper getInstance() {
        return Singleton.INSTANCE;
    }

    private static class Singleton {
        static final ActivityHelper INSTANCE = new ActivityHelper();
    }

    /**
     * 返回下标为0的元素
     *
     * @Deprecated 使用对象后不会自动移除该元素，请慎用.
     */
    @Deprecated
    public Activity current() {
        // Index 0 is the oldest entry, not the top; an empty stack throws, and a cleared reference
        // gives null.
        return mStack.get(0).get();
    }

}
