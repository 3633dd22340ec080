// Stand-in for Tencent IM SDK's V2TIMManager (the real SDK is native and not served).
// Works against the stub server's im/ paths: every call goes over HTTP on IMServer's worker and
// answers on the main thread. After login a poller thread reads im/poll every POLL_INTERVAL_MS and hands
// each event to the listeners on the main thread; logout stops it.
package com.tencent.imsdk.v2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the Tencent IM SDK, which refuses login until initSDK has run, this stub has no
 * initialisation step at all. Events are pulled rather than pushed, so a listener hears of a
 * message or a member change up to POLL_INTERVAL_MS late. getLoginUser stays null from the start
 * of login until the server has accepted the login and the first poll has returned.
 */
public class V2TIMManager {

    static final long POLL_INTERVAL_MS = 300;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    private V2TIMGroupListener groupListener;
    private volatile String loginUser;
    private Poller poller;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /** An im/poll event. */
    private static class Event {
        long seq;
        String type;
        String groupID;
        V2TIMMessage msg;
        V2TIMGroupMemberInfo member;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        stopPolling();
        IMServer.background(() -> {
            try {
                IMServer.request("im/login", IMServer.json("userID", userID, "userSig", userSig));
                // Events from before this login are history, not news: polling starts after them.
                long after = 0;
                for (Event event : poll(userID, 0)) after = Math.max(after, event.seq);
                startPolling(userID, after);
                IMServer.onMain(callback::onSuccess);
            } catch (IMServer.Failure failure) {
                IMServer.onMain(() -> callback.onError(failure.code, failure.getMessage()));
            }
        });
    }

    public void logout(V2TIMCallback callback) {
        String user = loginUser;
        stopPolling();
        if (user == null) {
            IMServer.onMain(callback::onSuccess);
            return;
        }
        IMServer.call("im/logout", IMServer.json("userID", user), answer(callback));
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (notLoggedIn(callback)) return;
        IMServer.call("im/profile", IMServer.json("userID", loginUser, "faceUrl", info.faceUrl), answer(callback));
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (notLoggedIn(callback)) return;
        IMServer.call("im/group/join", IMServer.json("userID", loginUser, "groupID", groupID, "message", message),
                answer(callback));
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        if (notLoggedIn(callback)) return;
        IMServer.call("im/group/quit", IMServer.json("userID", loginUser, "groupID", groupID), answer(callback));
    }

    /**
     * Returns null: the message ID is given by the server, and the callback brings the sent message.
     * The priority has no meaning for the stub server.
     */
    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        send(IMServer.json("sender", loginUser, "groupID", groupID, "text", text), callback);
        // The Tencent IM SDK returns the new message's ID here, so callers that keep that return
        // value get only null from this stub.
        return null;
    }

    /** Returns null, as sendGroupTextMessage does. */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        send(IMServer.json("sender", loginUser, "receiver", userID, "text", text), callback);
        return null;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (!simpleMsgListeners.contains(listener)) simpleMsgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    private void send(JsonObject body, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            IMServer.onMain(() -> callback.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        IMServer.call("im/send", body, new IMServer.Answer() {
            @Override
            public void onSuccess(JsonElement data) {
                callback.onSuccess(IMServer.GSON.fromJson(data, V2TIMMessage.class));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    private boolean notLoggedIn(V2TIMCallback callback) {
        if (loginUser != null) return false;
        IMServer.onMain(() -> callback.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in"));
        return true;
    }

    private static IMServer.Answer answer(V2TIMCallback callback) {
        return new IMServer.Answer() {
            @Override
            public void onSuccess(JsonElement data) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        };
    }

    private static Event[] poll(String userID, long after) throws IMServer.Failure {
        JsonElement data = IMServer.request(IMServer.path("im/poll", "userID", userID, "after", String.valueOf(after)), null);
        Event[] events = IMServer.GSON.fromJson(data, Event[].class);
        return events == null ? new Event[0] : events;
    }

    private synchronized void startPolling(String userID, long after) {
        loginUser = userID;
        poller = new Poller(userID, after);
        poller.start();
    }

    private synchronized void stopPolling() {
        loginUser = null;
        if (poller != null) {
            poller.running = false;
            poller.interrupt();
            poller = null;
        }
    }

    private void deliver(Event event) {
        V2TIMMessage msg = event.msg;
        switch (String.valueOf(event.type)) {
            case "c2c":
                V2TIMUserInfo user = sender(new V2TIMUserInfo(), msg);
                for (V2TIMSimpleMsgListener listener : simpleMsgListeners) {
                    listener.onRecvC2CTextMessage(msg.msgID, user, msg.text);
                }
                break;
            case "group":
                V2TIMGroupMemberInfo member = sender(new V2TIMGroupMemberInfo(), msg);
                for (V2TIMSimpleMsgListener listener : simpleMsgListeners) {
                    listener.onRecvGroupTextMessage(msg.msgID, event.groupID, member, msg.text);
                }
                break;
            case "enter":
                if (groupListener != null) {
                    List<V2TIMGroupMemberInfo> members = new ArrayList<>();
                    members.add(event.member);
                    groupListener.onMemberEnter(event.groupID, members);
                }
                break;
            case "leave":
                if (groupListener != null) groupListener.onMemberLeave(event.groupID, event.member);
                break;
            default:
                break;
        }
    }

    private static <T extends V2TIMUserInfo> T sender(T info, V2TIMMessage msg) {
        info.userID = msg.sender;
        info.nickName = msg.nickName;
        return info;
    }

    private class Poller extends Thread {
        private final String userID;
        private long after;
        volatile boolean running = true;

        Poller(String userID, long after) {
            super("im-poller");
            setDaemon(true);
            this.userID = userID;
            this.after = after;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    for (Event event : poll(userID, after)) {
                        after = Math.max(after, event.seq);
                        // Dropped if logout came first.
                        IMServer.onMain(() -> {
                            if (running) deliver(event);
                        });
                    }
                } catch (IMServer.Failure ignored) {
                    // The server was not reached or refused: the next round asks again.
                }
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
