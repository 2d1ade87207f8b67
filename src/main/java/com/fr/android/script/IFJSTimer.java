/*
 * Implements script setTimeout and setInterval on Android CountDownTimer, keeping every timer in a
 * static map keyed first by session id and then by an integer timer id returned to the script.
 * setTimeout starts one timer that runs the script once. setInterval chains one-shot timers: each
 * finish starts the next timer and swaps it into the same id slot, so clearInterval always cancels
 * the live link. A session that IFAppManager reports as released gets no new timers, and its
 * pending finishes do nothing. releaseSessionTimers and releaseAllTimers cancel the session timers
 * and drop their map entries.
 */
package com.fr.android.script;

import android.content.Context;
import android.os.CountDownTimer;

import com.fr.android.app.IFAppManager;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.mozilla.javascript.Scriptable;

/**
 * settimeout和setInterval的定时器
 */

public class IFJSTimer {

    /*管理所有的定时器,key是sessionid*/
    private static HashMap<String, HashMap<Integer, CountDownTimer>> intervalManagers = new HashMap<String, HashMap<Integer, CountDownTimer>>();
    //如果没有启动
    private final static int NO_START = -1;
    //第一个key是从4开始的
    private final static int FIRST_START = 4;

    //setTimeout,设置多久之后执行一次。
    public static int setTimeout(final Context context, final Scriptable scope, final String function, int time, final String jssessionid) {
        //已释放则不再启动
        if (IFAppManager.hasRelease(jssessionid)) {
            // -1 tells the script that no timer was started.
            return NO_START;
        }
        // The tick interval equals the total time, so ticks do nothing and onFinish fires once
        // after time ms.
        CountDownTimer timer = new CountDownTimer(time, time) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Checked again here because the session may be released while the timer is
                // pending.
                if (IFAppManager.hasRelease(jssessionid)) {
                    return;
                }
                doFinish(scope, function);
            }
        };
        timer.start();
        return addTimersToMap(jssessionid, timer);
    }

    //返回一个关联的int,把时间给加入到对应的数组里面。
    private synchronized static int addTimersToMap(String jssessionid, CountDownTimer timer) {
        HashMap<Integer, CountDownTimer> map = getSessionMap(jssessionid);
        if (map != null) {
            // The id is the number of timers currently mapped across all sessions plus 4. For
            // example, with 2 timers in one session and 1 in another, the new id is 7; the first
            // timer of all gets 4.
            int count = getIntervalCount() + FIRST_START;
            map.put(count, timer);
            return count;
        }
        return NO_START;

    }

    //获取所有的计时器的个数，统计总次数。
    private static int getIntervalCount() {
        int count = 0;
        // Not synchronized itself; it is called only from the synchronized addTimersToMap.
        Iterator iterators = intervalManagers.keySet().iterator();
        while (iterators.hasNext()) {
            count += intervalManagers.get(iterators.next().toString()).size();
        }
        return count;
    }

    /**
     * A missing session or a null value gets a fresh empty map, so this never returns null; it
     * does leave an entry behind for any session id it is asked about.
     */
    private synchronized static HashMap<Integer, CountDownTimer> getSessionMap(String jssessionid) {
        if (!intervalManagers.containsKey(jssessionid)) {
            intervalManagers.put(jssessionid, new HashMap<Integer, CountDownTimer>());
            return intervalManagers.get(jssessionid);
        } else {
            HashMap<Integer, CountDownTimer> map = intervalManagers.get(jssessionid);
            if (map == null) {
                intervalManagers.put(jssessionid, new HashMap<Integer, CountDownTimer>());
                return intervalManagers.get(jssessionid);
            } else {
                return map;
            }
        }
    }

    private static void doFinish(Scriptable scope, String function) {
        if (IFStringUtils.isEmpty(function)) {
            return;
        }
        String excuteFun;
        // Source starting with function is called as is, for example "function(){a()}" becomes
        // "(function(){a()})()". Other text is wrapped as a body, so "a()" also becomes
        // "(function(){a()})()".
        if (function.trim().startsWith("function")) {
            excuteFun = "(" + function + ")()";
        } else {
            excuteFun = "(function(){" + function + "})()";
        }
        try {
            if (scope != null) {
                // Evaluation uses the context from IFContextManager; a null scope skips the script
                // silently, and script errors are only logged.
                org.mozilla.javascript.Context cx = IFContextManager.getJsCx();
                cx.evaluateString(scope, excuteFun, "new", 0, null);
            }
        } catch (Exception e) {
            IFLogger.error("error in setTimeout : " + e.getMessage());
        }
    }

    //定时执行
    public static int setInterval(final Context context, final Scriptable scope, final String function, int time, final String jssessionid) {
        if (IFAppManager.hasRelease(jssessionid)) {
            return NO_START;
        }
        // The first timer is stored under the returned id; each later round replaces it there.
        CountDownTimer timer = doTimer(context, scope, function, time, jssessionid);
        return addTimersToMap(jssessionid, timer);
    }

    /**
     * Builds and starts one link of the chain; the timer returned by the first call is the one
     * stored under the id.
     */
    private static CountDownTimer doTimer(final Context context, final Scriptable scope, final String function, final int time, final String jssessionid) {
        CountDownTimer timer = new CountDownTimer(time, time) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (IFAppManager.hasRelease(jssessionid)) {
                    return;
                }
                // Each round starts a new one-shot timer stored under the same id, so clearInterval
                // or a session release stops the chain.
                CountDownTimer next = doTimer(context, scope, function, time, jssessionid);
                // The next link is started before this round's script runs, so the script's run
                // time overlaps the next wait. If this timer is no longer in the session map, the
                // new link is cancelled and the round is skipped.
                if (!replaceTimer(jssessionid, this, next)) {
                    next.cancel();
                    return;
                }
                doFinish(scope, function);
            }

        };
        timer.start();
        return timer;
    }

    /**
     * Finds the id whose timer is old by identity and swaps in next; setValue on an entry is
     * allowed during iteration. Returns false when the session map is gone.
     */
    private synchronized static boolean replaceTimer(String jssessionid, CountDownTimer old, CountDownTimer next) {
        HashMap<Integer, CountDownTimer> map = intervalManagers.get(jssessionid);
        if (map == null) {
            return false;
        }
        for (Map.Entry<Integer, CountDownTimer> entry : map.entrySet()) {
            if (entry.getValue() == old) {
                entry.setValue(next);
                return true;
            }
        }
        return false;
    }


    // 移除定时器
    public synchronized static void clearInterval(String key, String jssessionid) {
        HashMap<Integer, CountDownTimer> map = getSessionMap(jssessionid);
        try {
            // A numeric key that matches cancels that timer and leaves the id in the map, so it
            // still counts toward later ids; an unknown id returns quietly.
            int count = Integer.parseInt(key);
            if (map == null || !map.containsKey(count)) {
                return;
            }
            CountDownTimer timer = map.get(count);
            if (timer != null) {
                timer.cancel();
            }

        } catch (Exception e) {
            if (map != null && map.containsKey(key)) {
                CountDownTimer timer = map.get(key);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    //移除所有的定时器
    public synchronized static void releaseAllTimers() {
        if (intervalManagers.isEmpty()) {
            return;
        }
        // 遍历key的副本，释放时会从intervalManagers中移除
        Iterator iterator = new ArrayList<String>(intervalManagers.keySet()).iterator();
        //直接获取所有的key,key是一个sessionid,分模块进行遍历
        while (iterator.hasNext()) {
            // Timers of each listed session are cancelled first, then the whole map is cleared.
            String sessionid = iterator.next().toString();
            if (intervalManagers.containsKey(sessionid)) {
                //移除当前的
                releaseSessionTimers(sessionid);
            }
        }
        //最后清除一下
        intervalManagers.clear();
    }

    //释放某个session的所有定时器
    public synchronized static void releaseSessionTimers(String sessionid) {
        // getSessionMap creates an entry for an unknown session; the remove at the end drops it
        // again.
        HashMap<Integer, CountDownTimer> map = getSessionMap(sessionid);
        if (map != null) {
            Iterator iterator = map.keySet().iterator();
            try {
                while (iterator.hasNext()) {
                    // Keys are Integers; each is turned into text and parsed back to look up its
                    // timer, and a key that fails to parse is skipped.
                    String key = iterator.next().toString();
                    try {
                        int keyInt = Integer.parseInt(key);
                        if (map.containsKey(keyInt)) {
                            CountDownTimer timer = map.get(keyInt);
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
            } catch (Exception e) {
            }
            //清除
            map.clear();
            // Removing the session lowers the total count, so ids handed out later start lower
            // again.
            intervalManagers.remove(sessionid);
        }
    }
}
