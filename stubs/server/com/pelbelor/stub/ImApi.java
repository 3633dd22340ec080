// Stand-in for the app's backend server (the real one is not available here): the IM side of the
// replacement server for the Tencent IM client stand-in, its im/ paths: groups,
// members, mutes, C2C conversations and messages, polled as events.
package com.pelbelor.stub;

import com.pelbelor.stub.StubServer.Fail;
import com.pelbelor.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ImApi {

    static final class Msg {
        String msgID, sender, nickName, faceUrl, receiver, groupID, text;
        long seq, timestamp;
        transient boolean read;
    }

    static final class Event {
        long seq;
        String type, groupID;
        Msg msg;
        Map<String, String> member;
        transient Set<String> to;
    }

    static final class Group {
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, Long> mutedUntil = new HashMap<>();
    }

    private final StubState state;
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, String[]> profiles = new HashMap<>(); // userID -> {nickName, faceUrl}
    private final List<Event> events = new ArrayList<>();
    private final List<Msg> c2c = new ArrayList<>();
    private long seq;

    ImApi(StubState state) {
        this.state = state;
    }

    Object handle(Req r) {
        switch (r.path) {
            case "im/login":
                String sig = state.userSigs.get(r.s("userID"));
                if (sig == null || !sig.equals(r.s("userSig"))) throw new Fail(70001, "userSig invalid");
                return null;
            case "im/logout":
                return null;
            case "im/profile":
                profiles.put(r.s("userID"), new String[]{r.s("nickName"), r.s("faceUrl")});
                return null;
            case "im/send":
                return send(r.s("sender"), r.s("receiver"), r.s("groupID"), r.s("text"));
            case "im/poll":
                return poll(r.s("userID"), r.i("after", 0));
            case "im/group/join":
                join(r.s("userID"), r.s("groupID"));
                return null;
            case "im/group/quit":
                quit(r.s("userID"), r.s("groupID"));
                return null;
            case "im/conversations":
                return conversations(r.s("userID"));
            case "im/messages":
                return messages(r.s("userID"), r.s("peer"));
            default:
                throw new Fail(404, "no such path: " + r.path);
        }
    }

    private Msg send(String sender, String receiver, String groupID, String text) {
        Msg m = new Msg();
        m.seq = ++seq;
        m.msgID = "msg-" + m.seq;
        m.sender = sender;
        m.nickName = nickName(sender);
        m.faceUrl = faceUrl(sender);
        m.text = text;
        m.timestamp = System.currentTimeMillis() / 1000;
        Event e = new Event();
        e.seq = m.seq;
        e.msg = m;
        if (groupID != null) {
            Group g = groups.get(groupID);
            if (g == null) throw new Fail(10010, "group not found: " + groupID);
            Long until = g.mutedUntil.get(sender);
            if (until != null && until > System.currentTimeMillis()) throw new Fail(10017, "muted in group " + groupID);
            m.groupID = groupID;
            e.type = "group";
            e.groupID = groupID;
            e.to = others(g.members, sender);
        } else {
            m.receiver = receiver;
            e.type = "c2c";
            e.to = Collections.singleton(receiver);
            c2c.add(m);
        }
        events.add(e);
        return m;
    }

    private List<Event> poll(String userID, long after) {
        List<Event> out = new ArrayList<>();
        for (Event e : events) if (e.seq > after && e.to.contains(userID)) out.add(e);
        return out;
    }

    /** Adds a member (creating the group when missing) and tells the other members. */
    void join(String userID, String groupID) {
        Group g = groups.computeIfAbsent(groupID, k -> new Group());
        if (g.members.add(userID)) memberEvent("enter", g, groupID, userID);
    }

    /** Removes a member (quit, or kicked through the backend) and tells the remaining members. */
    void quit(String userID, String groupID) {
        Group g = groups.get(groupID);
        if (g != null && g.members.remove(userID)) memberEvent("leave", g, groupID, userID);
    }

    /** The backend's mute: each listed member may not send in the group for that many seconds (0 lifts it). */
    void mute(String groupID, Collection<String> userIDs, long seconds) {
        Group g = groups.computeIfAbsent(groupID, k -> new Group());
        for (String u : userIDs) g.mutedUntil.put(u, System.currentTimeMillis() + seconds * 1000);
    }

    void createGroup(String groupID) {
        groups.computeIfAbsent(groupID, k -> new Group());
    }

    private void memberEvent(String type, Group g, String groupID, String userID) {
        Event e = new Event();
        e.seq = ++seq;
        e.type = type;
        e.groupID = groupID;
        e.member = new LinkedHashMap<>();
        e.member.put("userID", userID);
        e.member.put("nickName", nickName(userID));
        e.member.put("faceUrl", faceUrl(userID));
        e.to = others(g.members, userID);
        events.add(e);
    }

    private List<Map<String, Object>> conversations(String userID) {
        Map<String, Map<String, Object>> byPeer = new LinkedHashMap<>();
        for (int i = c2c.size() - 1; i >= 0; i--) {
            Msg m = c2c.get(i);
            String peer = userID.equals(m.sender) ? m.receiver : userID.equals(m.receiver) ? m.sender : null;
            if (peer == null) continue;
            Map<String, Object> c = byPeer.get(peer);
            if (c == null) {
                c = new LinkedHashMap<>();
                c.put("conversationID", "c2c_" + peer);
                c.put("userID", peer);
                c.put("showName", nickName(peer));
                c.put("faceUrl", faceUrl(peer));
                c.put("unreadCount", 0);
                c.put("lastMessage", m);
                c.put("timestamp", m.timestamp);
                byPeer.put(peer, c);
            }
            if (userID.equals(m.receiver) && !m.read) c.put("unreadCount", (Integer) c.get("unreadCount") + 1);
        }
        return new ArrayList<>(byPeer.values());
    }

    private List<Msg> messages(String userID, String peer) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : c2c) {
            boolean mine = userID.equals(m.sender) && peer.equals(m.receiver);
            boolean theirs = peer.equals(m.sender) && userID.equals(m.receiver);
            if (theirs) m.read = true;
            if (mine || theirs) out.add(m);
        }
        return out;
    }

    private static Set<String> others(Set<String> members, String self) {
        Set<String> to = new HashSet<>(members);
        to.remove(self);
        return to;
    }

    private String nickName(String userID) {
        String[] p = profiles.get(userID);
        return p != null && p[0] != null ? p[0] : userID;
    }

    private String faceUrl(String userID) {
        String[] p = profiles.get(userID);
        return p != null && p[1] != null ? p[1] : "";
    }
}
