// Stand-in backend: does each command the app sends on the in-memory data and builds the reply JSON.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Predicate;

import static backend.Data.dbl;
import static backend.Data.find;
import static backend.Data.format;
import static backend.Data.list;
import static backend.Data.num;
import static backend.Data.round;
import static backend.Data.str;
import static backend.Data.time;

final class Commands {

    /** attrId of 1201/1202 → stored key: modules 0-21, users 24-34, stations 1015-1030, gateways 1042-1044. */
    private static final Map<Integer, String> ATTRS = new HashMap<>();
    private static final String[] STATION_KEYS = {"projectId", "name", "time", "comment", "img", "address", "lang",
            "area", "start", "mask1", "passwd", "lng", "lat", "mask2", "proto"};
    private static final String[] MODULE_KEYS = {"stationId", "logicNo", "product", "model", "addr", "name", "onoffSeq",
            "loadLevel", "joinDev", "itemType", "devItem", "devType", "energyItem", "CbRA"};
    /** 2129/2041 readings: sign, sample type, name. */
    private static final Object[][] MEASURES = {{16, 2, "漏电流(mA)"}, {44, 10, "A相电流(A)"}, {30, 11, "A相电压(V)"}};
    /** 2129/2041 states: sign, alarm type that sets it while active, name. */
    private static final Object[][] STATES = {{11, 6, "漏电报警"}, {47, 2, "缺相"}, {36, 1, "线路老化"}, {12, 7, "火灾隐患"}};

    static {
        String[] keys = {"0:onoffSeq", "1:name", "4:joinDev", "5:itemType", "6:devItem", "7:energyItem", "9:product",
                "10:model", "11:CbRA", "21:devType", "24:name", "25:sex", "26:mail", "27:tele", "30:comment", "34:img",
                "1015:name", "1017:comment", "1018:address", "1020:lang", "1022:area", "1023:start", "1024:mask1",
                "1027:lng", "1028:lat", "1029:mask2", "1030:proto", "1042:serial", "1043:name", "1044:network"};
        for (String k : keys) {
            ATTRS.put(Integer.parseInt(k.substring(0, k.indexOf(':'))), k.substring(k.indexOf(':') + 1));
        }
    }

    private final BackendServer server;
    private final JsonObject db;
    private final Random random = new Random();
    private final Timer timer = new Timer("backend-timer", true);
    /** Tourist names and passwords that logged in with type 5 (a reconnect logs in again with type 1). */
    private final Map<String, String> tourists = new HashMap<>();

    Commands(BackendServer server) {
        this.server = server;
        this.db = server.getData();
    }

    JsonObject handle(BackendServer.Client c, int cmd, JsonObject q, String frameName) {
        synchronized (db) {
            JsonObject u = c.user != null ? c.user : find(db, "users", "userId", frameName);
            return run(c, u, cmd, q);
        }
    }

    private JsonObject run(BackendServer.Client c, JsonObject u, int cmd, JsonObject q) {
        switch (cmd) {
            case 1200:
                return login(c, q);
            case 1005:
                c.user = null;
                return ok();
            case 1006:
                return ok();
            case 2133:
                return merge(ok(), db.getAsJsonObject("version"));
            case 2027: {
                String id = str(q, "userId");
                JsonObject user = u != null && str(u, "userId").equals(id) ? u : find(db, "users", "userId", id);
                return user == null ? error(-50, "帐户不存在") : merge(ok(), user);
            }
            case 2003: {
                JsonObject user = find(db, "users", "userId", str(q, "userId"));
                if (user == null) {
                    return tourists.containsKey(str(q, "userId")) ? error(-62, "游客不允许修改密码") : error(-50, "帐户不存在");
                }
                if (!str(user, "md5").equalsIgnoreCase(str(q, "oldMd5"))) {
                    return error(-2, "原密码错误");
                }
                user.addProperty("md5", str(q, "newMd5"));
                return ok();
            }
            case 1201:
            case 1202:
                return setAttribute(cmd, q);
            case 1400: {
                JsonArray tree = tree(u);
                return ok("num", tree.size(), "total", visibleStations(u).size(), "group", tree);
            }
            case 2008: {
                JsonArray tree = tree(u);
                JsonArray flat = new JsonArray();
                for (JsonElement g : tree) {
                    flat.add(without(g.getAsJsonObject(), "project"));
                    for (JsonElement p : g.getAsJsonObject().getAsJsonArray("project")) {
                        flat.add(without(p.getAsJsonObject(), "station"));
                    }
                }
                // "data" (flat, read as ProjectBeanJson) comes before "group" (nested), so a reader taking
                // "data" as an alternate of "group" ends with the nested tree.
                return ok("total", flat.size(), "num", flat.size(), "data", flat, "group", tree);
            }
            case 2010:
            case 2064: {
                String gid = str(q, "groupId");
                if (find(db, "groups", "projectId", gid) == null) {
                    return error(-52, "项目不存在");
                }
                return listReply(projectsOf(u, gid), q, "seq");
            }
            case 2007: {
                String pid = str(q, "projectId");
                if (find(db, "projects", "projectId", pid) == null) {
                    return error(-52, "项目不存在");
                }
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject st : visibleStations(u)) {
                    if (str(st, "projectId").equals(pid)) {
                        out.add(stationJson(st));
                    }
                }
                return listReply(out, q, "seq");
            }
            case 2029: {
                if (find(db, "projects", "projectId", str(q, "id")) == null) {
                    return error(-52, "项目不存在");
                }
                return ok("applyId", nextId(list(db, "stations"), "stationId", "S"));
            }
            case 2017:
                return saveStation(q);
            case 2018: {
                String sid = str(q, "stationId");
                if (station(sid) == null) {
                    return error(-54, "站点不存在");
                }
                changed(cmd, sid, sid);
                Set<String> gateways = new HashSet<>();
                for (JsonObject g : list(db, "gateways")) {
                    if (str(g, "stationId").equals(sid)) {
                        gateways.add(str(g, "logicNo"));
                    }
                }
                remove("stations", o -> str(o, "stationId").equals(sid));
                remove("gateways", o -> str(o, "stationId").equals(sid));
                remove("modules", o -> str(o, "stationId").equals(sid));
                remove("controls", o -> gateways.contains(str(o, "devId")));
                return ok();
            }
            case 2030: {
                JsonObject st = station(str(q, "stationId"));
                return st == null ? error(-54, "站点不存在") : merge(ok(), stationJson(st));
            }
            case 1401:
            case 1403:
            case 2042:
                return devices(q, cmd == 2042 ? str(q, "devId") : null);
            case 1222: {
                JsonObject m = module(str(q, "devId"), num(q, "addr"));
                return m == null ? error(-1, "设备不存在") : merge(ok(), m);
            }
            case 2043:
            case 2044:
            case 2045:
            case 2046:
                return changeDevice(cmd, q);
            case 2023:
            case 2049: {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject s : list(db, "subItems")) {
                    if (num(s, "type") == num(q, "type")) {
                        items.add(without(s, "type"));
                    }
                }
                return with(listReply(items, q, "seq"), "type", num(q, "type"));
            }
            case 1232:
            case 2040: {
                String gid = str(q, "groupId");
                JsonArray data = new JsonArray();
                for (JsonObject p : list(db, "products")) {
                    String pg = str(p, "groupId");
                    if (cmd == 1232 && (gid.isEmpty() || pg.isEmpty() || pg.equals(gid))) {
                        data.add(with(without(p, "models"), "model", ""));
                    }
                    if (cmd == 2040 && str(p, "productId").equals(gid)) {
                        for (JsonElement m : p.getAsJsonArray("models")) {
                            data.add(with(without(p, "models"), "model", m.getAsString()));
                        }
                    }
                }
                return ok("data", data);
            }
            case 2100:
            case 2101:
            case 2102:
            case 2104:
            case 2123:
            case 2131:
                return statistics(u, cmd, q);
            case 2128: {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject e : list(db, "executors")) {
                    out.add(merge(obj("isSelected", false), e));
                }
                return listReply(out, q, "pageIndex");
            }
            case 2125:
            case 2132:
            case 1223:
                return order(u, cmd, q);
            case 1228:
            case 2127:
            case 2047:
                return records(u, cmd, q);
            case 2129:
            case 2041:
            case 1233:
            case 1404:
            case 2130:
                return moduleData(cmd, q);
            case 2121: {
                JsonObject st = station(str(q, "stationId"));
                if (st == null) {
                    return error(-54, "站点不存在");
                }
                return md5(str(st, "passwd")).equalsIgnoreCase(str(q, "md5")) ? ok() : error(-2, "密码错误");
            }
            case 2062:
                return control(q);
            case 1207:
            case 1229:
                return energy(u, cmd, q);
            default:
                return error(-1, "未知命令 " + cmd);
        }
    }

    // ---- login and attributes ----

    private JsonObject login(BackendServer.Client c, JsonObject q) {
        String id = str(q, "userId");
        String md5 = str(q, "md5");
        JsonObject user;
        boolean tourist = num(q, "type") == 5 || (md5.equals(tourists.get(id)) && find(db, "users", "userId", id) == null);
        if (tourist) {
            if (!db.has("tourist")) {
                return error(-50, "未开放游客登录");
            }
            tourists.put(id, md5);
            user = db.getAsJsonObject("tourist").deepCopy();
            user.addProperty("userId", id);
            user.addProperty("md5", md5);
        } else {
            user = find(db, "users", "userId", id);
            if (user == null) {
                return error(-50, "帐户不存在");
            }
            if (!str(user, "md5").equalsIgnoreCase(md5)) {
                return error(-2, "密码错误");
            }
            if (num(user, "isLock") == 1) {
                return error(-1, "帐户已锁定");
            }
            user.addProperty("lastTime", format(System.currentTimeMillis()));
        }
        c.user = user;
        return ok("sign", random.nextLong() & Long.MAX_VALUE, "auth", num(user, "auth"), "key", id);
    }

    private JsonObject setAttribute(int cmd, JsonObject q) {
        int attr = num(q, "attrId");
        String key = ATTRS.get(attr);
        if (key == null) {
            return error(-1, "不支持的属性 " + attr);
        }
        String id = str(q, "id");
        JsonObject target;
        if (attr >= 1040) {
            target = find(db, "gateways", "logicNo", id);
        } else if (attr >= 1000) {
            target = station(id);
        } else if (attr >= 24) {
            target = find(db, "users", "userId", id);
        } else {
            target = module(id, num(q, "seq"));
        }
        if (target == null) {
            return attr >= 1040 ? error(-1, "网关不存在") : attr >= 1000 ? error(-54, "站点不存在")
                    : attr >= 24 ? error(-50, "帐户不存在") : error(-1, "设备不存在");
        }
        Data.set(target, key, str(q, "content"));
        if (attr < 24 || attr >= 1000) {
            changed(cmd, attr >= 1000 && attr < 1040 ? id : str(target, "stationId"), id);
        }
        return ok();
    }

    // ---- groups, projects, stations ----

    private JsonObject station(String id) {
        return find(db, "stations", "stationId", id);
    }

    private String groupOf(JsonObject st) {
        return str(find(db, "projects", "projectId", str(st, "projectId")), "groupId");
    }

    private String projectName(JsonObject st) {
        return str(find(db, "projects", "projectId", str(st, "projectId")), "name");
    }

    /** Whether a user may see a station: no "scope" sees all, else the scope names it, its project or group. */
    boolean sees(JsonObject u, String stationId) {
        JsonObject st = station(stationId);
        if (u == null || st == null) {
            return false;
        }
        Set<String> scope = scope(u);
        return scope == null || scope.contains(stationId) || scope.contains(str(st, "projectId")) || scope.contains(groupOf(st));
    }

    private static Set<String> scope(JsonObject u) {
        if (!u.has("scope")) {
            return null;
        }
        Set<String> s = new HashSet<>();
        for (JsonElement e : u.getAsJsonArray("scope")) {
            s.add(e.getAsString());
        }
        return s;
    }

    private List<JsonObject> visibleStations(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : list(db, "stations")) {
            if (sees(u, str(st, "stationId"))) {
                out.add(st);
            }
        }
        return out;
    }

    /** A group or project is shown when the scope names it (or its group) or one of its stations is visible. */
    private boolean seesNode(JsonObject u, String groupId, String projectId) {
        if (u == null) {
            return false;
        }
        Set<String> scope = scope(u);
        if (scope == null || scope.contains(groupId) || (projectId != null && scope.contains(projectId))) {
            return true;
        }
        for (JsonObject st : visibleStations(u)) {
            if (projectId != null ? str(st, "projectId").equals(projectId) : groupOf(st).equals(groupId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject stationJson(JsonObject st) {
        String sid = str(st, "stationId");
        boolean alarm = false;
        for (JsonObject a : list(db, "alarms")) {
            alarm |= str(a, "stationId").equals(sid) && str(a, "restoreTime").isEmpty();
        }
        boolean online = false;
        for (JsonObject g : list(db, "gateways")) {
            online |= str(g, "stationId").equals(sid) && num(g, "status") == 1;
        }
        return merge(obj("alarm", alarm ? 1 : 0, "stationState", online ? 1 : 0), st);
    }

    private static JsonObject node(JsonObject p, int node) {
        return merge(obj("id", str(p, "projectId"), "node", node), p);
    }

    /** The visible projects of a group, each with its visible stations under "station" and their count and online count. */
    private List<JsonObject> projectsOf(JsonObject u, String groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list(db, "projects")) {
            String pid = str(p, "projectId");
            if (str(p, "groupId").equals(groupId) && seesNode(u, groupId, pid)) {
                JsonArray stations = new JsonArray();
                int online = 0;
                for (JsonObject st : visibleStations(u)) {
                    if (str(st, "projectId").equals(pid)) {
                        JsonObject station = stationJson(st);
                        stations.add(station);
                        online += num(station, "stationState");
                    }
                }
                out.add(merge(obj("station", stations, "totalNum", stations.size(), "onlineNum", online), node(p, 0)));
            }
        }
        return out;
    }

    /** Groups (node 2, id = projectId = groupId = group id) with their projects under "project". */
    private JsonArray tree(JsonObject u) {
        JsonArray groups = new JsonArray();
        for (JsonObject g : list(db, "groups")) {
            String gid = str(g, "projectId");
            if (seesNode(u, gid, null)) {
                groups.add(merge(obj("project", array(projectsOf(u, gid)), "groupId", gid), node(g, 2)));
            }
        }
        return groups;
    }

    private JsonObject saveStation(JsonObject q) {
        if (find(db, "projects", "projectId", str(q, "projectId")) == null) {
            return error(-52, "项目不存在");
        }
        String sid = str(q, "stationId");
        if (sid.isEmpty()) {
            sid = nextId(list(db, "stations"), "stationId", "S");
        } else if (station(sid) != null) {
            return error(-55, "站点已存在");
        }
        JsonObject st = new JsonObject();
        st.addProperty("stationId", sid);
        for (String k : STATION_KEYS) {
            if (q.has(k)) {
                st.add(k, q.get(k));
            }
        }
        if (str(st, "time").length() < 4) {
            st.addProperty("time", format(System.currentTimeMillis()));
        }
        db.getAsJsonArray("stations").add(st);
        changed(2017, sid, sid);
        return ok("applyId", sid);
    }

    // ---- gateways and modules ----

    private JsonObject module(String logicNo, int addr) {
        for (JsonObject m : list(db, "modules")) {
            if (str(m, "logicNo").equals(logicNo) && num(m, "addr") == addr) {
                return m;
            }
        }
        return null;
    }

    private List<JsonObject> modulesOf(Set<String> stationIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list(db, "modules")) {
            if (stationIds.contains(str(m, "stationId"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** 1401/1403 (all gateways of the station) and 2042 (one gateway): modules in "data", gateways with theirs. */
    private JsonObject devices(JsonObject q, String devId) {
        String sid = str(q, "stationId");
        if (station(sid) == null) {
            return error(-54, "站点不存在");
        }
        JsonArray gateways = new JsonArray();
        JsonArray modules = new JsonArray();
        for (JsonObject g : list(db, "gateways")) {
            if (str(g, "stationId").equals(sid) && (devId == null || str(g, "logicNo").equals(devId))) {
                JsonArray own = new JsonArray();
                for (JsonObject m : list(db, "modules")) {
                    if (str(m, "logicNo").equals(str(g, "logicNo"))) {
                        own.add(m.deepCopy());
                    }
                }
                modules.addAll(own);
                gateways.add(merge(obj("moduleConfigBeanList", own), g));
            }
        }
        if (devId != null && gateways.size() == 0) {
            return error(-1, "网关不存在");
        }
        return ok("stationId", sid, "gateway", gateways, "data", modules);
    }

    private JsonObject changeDevice(int cmd, JsonObject q) {
        String sid = str(q, "stationId");
        String gid = str(q, cmd == 2043 || cmd == 2044 ? "devId" : "logicNo");
        JsonObject gateway = find(db, "gateways", "logicNo", gid);
        if (station(sid) == null && cmd != 2044) {
            return error(-54, "站点不存在");
        }
        if (cmd == 2043) {
            if (gid.isEmpty() || gateway != null) {
                return error(-1, "网关已存在");
            }
            db.getAsJsonArray("gateways").add(obj("logicNo", gid, "stationId", sid, "serial", str(q, "serial"),
                    "name", str(q, "name"), "status", 0, "protoVer", 0, "network", num(q, "network"), "product", ""));
        } else if (gateway == null || (cmd == 2045 && !str(gateway, "stationId").equals(sid))) {
            return error(-1, "网关不存在");
        } else if (cmd == 2044) {
            sid = str(gateway, "stationId");
            remove("gateways", o -> str(o, "logicNo").equals(gid));
            remove("modules", o -> str(o, "logicNo").equals(gid));
            remove("controls", o -> str(o, "devId").equals(gid));
        } else {
            int addr = num(q, "addr");
            JsonObject m = module(gid, addr);
            if (cmd == 2045) {
                if (m != null) {
                    return error(-1, "地址已被占用");
                }
                m = new JsonObject();
                for (String k : MODULE_KEYS) {
                    if (q.has(k)) {
                        m.add(k, q.get(k));
                    }
                }
                m.addProperty("elecVer", num(q, "Phase"));
                m.addProperty("status", 0);
                m.addProperty("time", "");
                db.getAsJsonArray("modules").add(m);
            } else if (m == null) {
                return error(-1, "设备不存在");
            } else {
                JsonObject gone = m;
                remove("modules", o -> o == gone);
                remove("controls", o -> str(o, "devId").equals(gid) && num(o, "addr") == addr);
            }
        }
        changed(cmd, sid, gid);
        return ok();
    }

    // ---- alarms, statistics and work orders ----

    /** The stations a request covers: its "stationId", or every station the user sees when that is empty. */
    private Set<String> stationScope(JsonObject u, JsonObject q) {
        Set<String> ids = new HashSet<>();
        String sid = str(q, "stationId");
        if (!sid.isEmpty()) {
            if (station(sid) == null) {
                return null;
            }
            ids.add(sid);
        } else {
            for (JsonObject st : visibleStations(u)) {
                ids.add(str(st, "stationId"));
            }
        }
        return ids;
    }

    private static boolean active(JsonObject alarm) {
        return str(alarm, "restoreTime").isEmpty();
    }

    private JsonObject alarmJson(JsonObject a) {
        JsonObject st = station(str(a, "stationId"));
        JsonObject m = module(str(a, "devId"), num(a, "addr"));
        return merge(a.deepCopy(), obj("startTime", str(a, "time"), "endTime", str(a, "restoreTime"), "name", str(st, "name"),
                "areaName", str(st, "name"), "projName", projectName(st), "devName", str(m, "name"),
                "type", num(a, "alarmType"), "status", active(a) ? 1 : 0, "process", num(a, "assignStatus")));
    }

    private JsonObject statistics(JsonObject u, int cmd, JsonObject q) {
        Set<String> ids = stationScope(u, q);
        if (ids == null) {
            return error(-54, "站点不存在");
        }
        List<JsonObject> alarms = new ArrayList<>();
        for (JsonObject a : list(db, "alarms")) {
            if (ids.contains(str(a, "stationId"))) {
                alarms.add(a);
            }
        }
        alarms.sort(Comparator.comparing((JsonObject a) -> str(a, "time")).reversed());
        String uid = str(u, "userId");
        if (cmd == 2100) {
            List<JsonObject> modules = modulesOf(ids);
            int online = count(modules, m -> num(m, "status") == 1);
            long first = System.currentTimeMillis();
            for (String sid : ids) {
                first = Math.min(first, time(station(sid), "time"));
            }
            return ok("online", online, "offline", modules.size() - online, "alarm", count(alarms, Commands::active),
                    "day", (System.currentTimeMillis() - first) / 86400000L);
        }
        if (cmd == 2131) {
            JsonArray data = new JsonArray();
            for (JsonObject m : modulesOf(ids)) {
                JsonObject latest = null;
                for (JsonObject a : alarms) {
                    if (latest == null && active(a) && str(a, "devId").equals(str(m, "logicNo")) && num(a, "addr") == num(m, "addr")) {
                        latest = a;
                    }
                }
                boolean offline = num(q, "type") == 2;
                if (offline ? num(m, "status") != 1 : latest != null) {
                    JsonObject st = station(str(m, "stationId"));
                    data.add(obj("alarmType", offline ? 4 : num(latest, "alarmType"), "addr", num(m, "addr"),
                            "devId", str(m, "logicNo"), "areaName", str(st, "name"), "projName", projectName(st),
                            "devName", str(m, "name"), "time", offline ? str(m, "time") : str(latest, "time")));
                }
            }
            return ok("type", num(q, "type"), "data", data);
        }
        if (cmd == 2123) {
            long from = Data.parse(str(q, "startTime"), false);
            long to = Data.parse(str(q, "endTime"), true);
            int type = num(q, "alarmType");
            int item = num(q, "item");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : alarms) {
                int at = num(a, "alarmType");
                int state = num(a, "assignStatus");
                boolean typeOk = type == 0 || at == type || (type == 4 && at == 5);
                boolean itemOk = item == 1 ? state == 0 : item == 6 ? state == 1 : item == 5 ? state == 2
                        : item != 2 || (state == 1 && str(a, "excuter").equals(uid));
                if (typeOk && itemOk && time(a, "time") >= from && time(a, "time") <= to) {
                    out.add(alarmJson(a));
                }
            }
            return ok("data", array(page(out, q, "pageIndex")), "alarmType", type, "item", item);
        }
        // 2101, 2102, 2104: the alarms raised in the period of "date" and "type" (1 day, 3 month, 4 year)
        int timeType = num(q, "type");
        long[] b = Data.buckets(str(q, "date"), timeType);
        List<JsonObject> inPeriod = new ArrayList<>();
        for (JsonObject a : alarms) {
            if (bucket(b, time(a, "time")) >= 0) {
                inPeriod.add(a);
            }
        }
        if (cmd == 2101) {
            JsonArray data = new JsonArray();
            for (int i = 0; i + 1 < b.length; i++) {
                int at = i;
                List<JsonObject> in = new ArrayList<>(inPeriod);
                in.removeIf(a -> bucket(b, time(a, "time")) != at);
                data.add(obj("date", Data.label(b[i], timeType), "total", in.size(),
                        "devOffNum", count(in, a -> num(a, "alarmType") == 4), "sensorOffNum", count(in, a -> num(a, "alarmType") == 5)));
            }
            return ok("data", data);
        }
        if (cmd == 2102) {
            // the five alarm types; the faults 4 and 5 (offline) are 2101's
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonElement> t : db.getAsJsonObject("alarmTypes").entrySet()) {
                int type = Integer.parseInt(t.getKey());
                if (type == 4 || type == 5) {
                    continue;
                }
                data.add(obj("name", t.getValue().getAsString(), "numbers", type,
                        "value", count(inPeriod, a -> num(a, "alarmType") == type)));
            }
            return ok("data", data);
        }
        return ok("init", count(inPeriod, a -> num(a, "assignStatus") == 0),
                "assigned", count(inPeriod, a -> num(a, "assignStatus") == 1),
                "pending", count(inPeriod, a -> num(a, "assignStatus") == 1 && str(a, "excuter").equals(uid)),
                "closed", count(inPeriod, a -> num(a, "assignStatus") == 2));
    }

    /** 2125 dispatch to an executor, 2132 close with reason and picture, 1223 one order with its module. */
    private JsonObject order(JsonObject u, int cmd, JsonObject q) {
        if (cmd == 2125) {
            String executor = str(q, "excuter");
            if (find(db, "executors", "userId", executor) == null) {
                return error(-50, "执行人不存在");
            }
            List<JsonObject> alarms = new ArrayList<>();
            for (JsonObject d : list(q, "data")) {
                JsonObject a = find(db, "alarms", "noteId", str(d, "noteId"));
                if (a == null) {
                    return error(-101, "工单不存在");
                }
                alarms.add(a);
            }
            for (JsonObject a : alarms) {
                a.addProperty("assignStatus", 1);
                a.addProperty("excuter", executor);
                a.addProperty("assignTime", format(System.currentTimeMillis()));
            }
            return ok();
        }
        JsonObject a = find(db, "alarms", "noteId", str(q, "noteId"));
        if (a == null && cmd == 1223) { // a note opened from the message list: its module
            a = find(db, "notes", "noteId", str(q, "noteId"));
        }
        if (a == null) {
            return error(-101, "工单不存在");
        }
        if (cmd == 2132) {
            a.addProperty("reason", str(q, "detail"));
            a.addProperty("fileName", str(q, "img"));
            a.addProperty("assignStatus", 2);
            if (str(a, "excuter").isEmpty()) {
                a.addProperty("excuter", str(u, "userId"));
            }
            return ok();
        }
        // 1223: the order, with its module's fields where they do not clash (read as an order or as a module)
        JsonObject m = module(str(a, "devId"), num(a, "addr"));
        return merge(ok(), merge(alarmJson(a), m == null ? new JsonObject() : m));
    }

    /** Pushed-message form of an alarm or a note (1228 list, 1406 and 1037 notices). */
    private JsonObject message(JsonObject r) {
        boolean alarm = r.has("alarmType");
        return obj("alarmType", num(r, alarm ? "alarmType" : "noteType"), "name", str(station(str(r, "stationId")), "name"),
                "noteId", str(r, "noteId"), "megStatus", alarm && active(r) ? 1 : 0, "comment", str(r, "comment"),
                "stationId", str(r, "stationId"), "startTime", str(r, "time"), "level", num(r, "level"),
                "endTime", str(r, "restoreTime"));
    }

    /** 1228 messages (alarms and notes), 2127 notes of one type, 2047 device log (notes of a gateway). */
    private JsonObject records(JsonObject u, int cmd, JsonObject q) {
        long from = Data.parse(str(q, "startTime"), false);
        long to = Data.parse(str(q, "endTime"), true);
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = list(db, "notes");
        if (cmd == 1228) {
            all.addAll(list(db, "alarms"));
        }
        all.sort(Comparator.comparing((JsonObject a) -> str(a, "time")).reversed());
        for (JsonObject n : all) {
            long t = time(n, "time");
            if (t < from || t > to) {
                continue;
            }
            if (cmd == 1228 && sees(u, str(n, "stationId")) && (num(q, "level") == 0 || num(n, "level") == num(q, "level"))) {
                out.add(message(n));
            } else if (cmd == 2127 && num(n, "noteType") == num(q, "type")
                    && str(n, num(q, "type") == 3 ? "userId" : "stationId").equals(str(q, "id"))) {
                out.add(n.deepCopy());
            } else if (cmd == 2047 && str(n, "stationId").equals(str(q, "stationId"))
                    && (str(q, "devId").isEmpty() || str(n, "devId").equals(str(q, "devId")))) {
                out.add(0, obj("status", num(n, "noteType"), "time", str(n, "time"), "op", str(n, "name"),
                        "logicNo", str(n, "devId"), "stationId", str(n, "stationId"), "comment", str(n, "comment")));
            }
        }
        if (cmd == 2047) {
            return ok("data", array(out));
        }
        return merge(cmd == 1228 ? obj("level", num(q, "level"), "private", 0) : obj("type", num(q, "type")),
                listReply(out, q, "pageIndex"));
    }

    // ---- readings of one module ----

    private JsonObject latestSample(JsonObject m, int type) {
        JsonObject best = null;
        long now = System.currentTimeMillis();
        for (JsonObject s : list(db, "samples")) {
            if (of(s, m) && num(s, "type") == type && time(s, "time") <= now
                    && (best == null || str(s, "time").compareTo(str(best, "time")) > 0)) {
                best = s;
            }
        }
        return best;
    }

    private static boolean of(JsonObject reading, JsonObject module) {
        return str(reading, "devId").equals(str(module, "logicNo")) && num(reading, "addr") == num(module, "addr");
    }

    /** Readings (type 2) from the latest samples and this month's energy, states (type 1) from active alarms. */
    private List<JsonObject> points(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        String now = format(System.currentTimeMillis());
        for (Object[] p : MEASURES) {
            JsonObject s = latestSample(m, (Integer) p[1]);
            out.add(obj("type", 2, "sign", p[0], "name", p[2], "value", s == null ? -99 : dbl(s, "A"), "time", str(s, "time")));
        }
        long[] month = Data.buckets(now, 3);
        double[] e = energySum(m, month[0], month[month.length - 1]);
        out.add(obj("type", 2, "sign", 17, "name", "电能(kWh)", "value", round(e[0] + e[1] + e[2]), "time", now));
        for (Object[] p : STATES) {
            int on = 0;
            for (JsonObject a : list(db, "alarms")) {
                on |= of(a, m) && active(a) && num(a, "alarmType") == (Integer) p[1] ? 1 : 0;
            }
            out.add(obj("type", 1, "sign", p[0], "name", p[2], "value", on, "time", now));
        }
        return out;
    }

    private JsonObject moduleData(int cmd, JsonObject q) {
        JsonObject m = module(str(q, "devId"), num(q, "addr"));
        if (m == null) {
            return error(-1, "设备不存在");
        }
        JsonObject r = ok("devId", str(m, "logicNo"), "addr", num(m, "addr"));
        if (cmd == 2129) {
            return merge(r, obj("stationId", str(m, "stationId"), "devType", num(m, "devType"), "data", array(points(m))));
        }
        if (cmd == 2041) {
            JsonArray yx = new JsonArray();
            JsonArray yc = new JsonArray();
            String time = str(m, "time");
            for (JsonObject p : points(m)) {
                double v = dbl(p, "value");
                (num(p, "type") == 1 ? yx : yc).add(str(p, "name") + ":" + (v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v)));
                if (num(p, "sign") == 16 && !str(p, "time").isEmpty()) {
                    time = str(p, "time");
                }
            }
            JsonArray yt = new JsonArray();
            JsonArray yk = new JsonArray();
            for (JsonObject c : controls(m)) {
                if (num(c, "type") == 3) {
                    yt.add(str(c, "name") + ":" + str(c, "setVal"));
                } else if (num(c, "type") == 5) {
                    yk.add(str(c, "name") + ":" + str(c, "rawVal"));
                }
            }
            return merge(r, obj("time", time, "telecommNumber", yx.size(), "telemetryNumber", yc.size(),
                    "yx", yx, "yc", yc, "yt", yt, "yk", yk));
        }
        if (cmd == 1233) {
            return merge(r, obj("data", array(controls(m))));
        }
        if (cmd == 1404) {
            long from = Data.parse(str(q, "startTime"), false);
            long to = Data.parse(str(q, "endTime"), true);
            List<JsonObject> data = new ArrayList<>();
            double[] sum = new double[4];
            String[] phases = {"A", "B", "C", "D"};
            for (JsonObject s : list(db, "samples")) {
                if (of(s, m) && num(s, "type") == num(q, "type") && time(s, "time") >= from && time(s, "time") <= to) {
                    JsonObject d = obj("time", str(s, "time"), "value", dbl(s, "A"));
                    for (int i = 0; i < 4; i++) {
                        d.addProperty(phases[i], dbl(s, phases[i]));
                        sum[i] += dbl(s, phases[i]);
                    }
                    data.add(d);
                }
            }
            data.sort(Comparator.comparing((JsonObject d) -> str(d, "time")));
            JsonArray avg = new JsonArray();
            for (double v : sum) {
                avg.add(data.isEmpty() ? 0 : round(v / data.size()));
            }
            return merge(r, obj("type", num(q, "type"), "avg", avg, "data", array(data)));
        }
        // 2130: daily energy of the seven days ending on curDate, paired with those ending on preDate
        long[] cur = Data.buckets(str(q, "curDate"), 2);
        long[] pre = Data.buckets(str(q, "preDate"), 2);
        JsonArray curList = new JsonArray();
        JsonArray preList = new JsonArray();
        for (int i = 0; i < 7; i++) {
            double[] c = energySum(m, cur[i], cur[i + 1] - 1);
            double[] p = energySum(m, pre[i], pre[i + 1] - 1);
            JsonObject d = obj("date", Data.label(cur[i], 3), "datePre", Data.label(pre[i], 3));
            String[] keys = {"peak", "level", "valley", "value"};
            for (int k = 0; k < 4; k++) {
                double cv = k == 3 ? c[0] + c[1] + c[2] : c[k];
                double pv = k == 3 ? p[0] + p[1] + p[2] : p[k];
                d.addProperty(keys[k], c[3] == 0 ? -99 : round(cv));
                d.addProperty(keys[k] + "Pre", p[3] == 0 ? -99 : round(pv));
            }
            curList.add(d);
            preList.add(d.deepCopy());
        }
        return merge(r, obj("cur", curList, "pre", preList));
    }

    private List<JsonObject> controls(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(db, "controls")) {
            if (of(c, m)) {
                out.add(c);
            }
        }
        return out;
    }

    /** 2062: writes the value; the device takes it a second later (exe 1 → 2), so the reply is -100 (pending). */
    private JsonObject control(JsonObject q) {
        if (station(str(q, "stationId")) == null) {
            return error(-54, "站点不存在");
        }
        JsonObject m = module(str(q, "devId"), num(q, "addr"));
        JsonObject target = null;
        for (JsonObject c : m == null ? new ArrayList<JsonObject>() : controls(m)) {
            if (num(c, "number") == num(q, "number") && num(c, "type") == num(q, "type")) {
                target = c;
            }
        }
        if (target == null) {
            return error(-1, "控制点不存在");
        }
        JsonObject c = target;
        c.addProperty("setVal", num(q, "value"));
        c.addProperty("exe", 1);
        c.addProperty("time", format(System.currentTimeMillis()));
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (db) {
                    c.addProperty("rawVal", num(c, "setVal"));
                    c.addProperty("exe", 2);
                }
            }
        }, 1000);
        return error(-100, "指令已下发");
    }

    // ---- energy ----

    /** Peak, level (flat), valley and the number of readings of a module between two times. */
    private double[] energySum(JsonObject m, long from, long to) {
        double[] s = new double[4];
        for (JsonObject e : list(db, "energy")) {
            long t = time(e, "time");
            if (of(e, m) && t >= from && t <= to) {
                s[0] += dbl(e, "peak");
                s[1] += dbl(e, "level");
                s[2] += dbl(e, "valley");
                s[3]++;
            }
        }
        return s;
    }

    /**
     * Energy of the modules in the period of a date, grouped by user sub-item (by 3), module (2) or energy item (7);
     * each entry has its totals and per-bucket data; totals gets peak, level, valley, sum added.
     */
    private List<JsonObject> energyItems(List<JsonObject> modules, int by, String date, int timeType, double[] totals) {
        long[] b = Data.buckets(date, timeType);
        Map<Integer, double[][]> sums = new LinkedHashMap<>();
        Map<Integer, String> names = new HashMap<>();
        for (int k = 0; k < modules.size(); k++) {
            JsonObject m = modules.get(k);
            int id = by == 2 ? k + 1 : num(m, by == 7 ? "energyItem" : "itemType");
            String name = by == 2 ? str(m, "name") : "";
            for (JsonObject s : list(db, "subItems")) {
                if (by != 2 && num(s, "type") == by && num(s, "itemId") == id) {
                    name = str(s, "name");
                }
            }
            names.put(id, name);
            double[][] acc = sums.computeIfAbsent(id, x -> new double[b.length - 1][3]);
            for (int i = 0; i + 1 < b.length; i++) {
                double[] e = energySum(m, b[i], b[i + 1] - 1);
                for (int j = 0; j < 3; j++) {
                    acc[i][j] += e[j];
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Integer, double[][]> en : sums.entrySet()) {
            double[] t = new double[3];
            JsonArray data = new JsonArray();
            for (int i = 0; i + 1 < b.length; i++) {
                double[] v = en.getValue()[i];
                data.add(obj("time", Data.label(b[i], timeType), "peak", round(v[0]), "level", round(v[1]),
                        "valley", round(v[2]), "value", round(v[0] + v[1] + v[2])));
                for (int j = 0; j < 3; j++) {
                    t[j] += v[j];
                }
            }
            out.add(obj("itemId", en.getKey(), "id", en.getKey(), "name", names.get(en.getKey()),
                    "totalVLP", round(t[0] + t[1] + t[2]), "peak", round(t[0]), "level", round(t[1]), "valley", round(t[2]),
                    "data", data));
            for (int k = 0; k < 3; k++) {
                totals[k] += t[k];
            }
            totals[3] += t[0] + t[1] + t[2];
        }
        out.sort(Comparator.comparing((JsonObject x) -> dbl(x, "totalVLP")).reversed());
        return out;
    }

    /** 1207 sub-item ranking (itemType 1 by sub-item, 2 by module; at most "other" items), 1229 energy sources. */
    private JsonObject energy(JsonObject u, int cmd, JsonObject q) {
        Set<String> ids = stationScope(u, q);
        if (ids == null) {
            return error(-54, "站点不存在");
        }
        List<JsonObject> modules = modulesOf(ids);
        int timeType = q.has("timeType") ? num(q, "timeType") : 3;
        int by = cmd == 1229 ? 7 : num(q, "itemType") == 2 ? 2 : 3;
        double[] ct = new double[4];
        double[] pt = new double[4];
        List<JsonObject> cur = energyItems(modules, by, str(q, "curDate"), timeType, ct);
        List<JsonObject> pre = energyItems(modules, by, str(q, "preDate"), timeType, pt);
        int max = num(q, "other") > 0 ? num(q, "other") : cur.size();
        cur = cur.subList(0, Math.min(max, cur.size()));
        Set<Integer> kept = new HashSet<>();
        for (JsonObject c : cur) {
            kept.add(num(c, "itemId"));
        }
        pre.removeIf(p -> !kept.contains(num(p, "itemId")));
        // 1229 reads the two totals as int
        JsonObject r = ok("timeType", timeType, "curDate", str(q, "curDate"),
                "curTotal", cmd == 1229 ? (Number) Math.round(ct[3]) : (Number) round(ct[3]),
                "preTotal", cmd == 1229 ? (Number) Math.round(pt[3]) : (Number) round(pt[3]), "curData", array(cur), "preData", array(pre));
        String[] keys = {"Peak", "Flat", "Valley"};
        for (int k = 0; k < 3; k++) {
            r.addProperty("currentTotal" + keys[k], round(ct[k]));
            r.addProperty("preTotal" + keys[k], round(pt[k]));
        }
        return r;
    }

    // ---- pushes and data added by tests ----

    /** 1009 notice of a configuration change (command, station, changed id). */
    private void changed(int cmd, String stationId, String id) {
        server.push(Frame.binary(1009, cmd, stationId, id), stationId);
    }

    /** A picture stored over HTTP: a station picture (named by its img or id) sends 1027 for that station. */
    void pictureStored(String folder, String fileName) {
        synchronized (db) {
            if (!folder.contains("things_picture")) {
                return;
            }
            for (JsonObject st : list(db, "stations")) {
                String sid = str(st, "stationId");
                if (str(st, "img").equals(fileName) || fileName.startsWith(sid + ".")) {
                    server.push(Frame.binary(1027, 1027, sid, fileName), sid);
                }
            }
        }
    }

    JsonObject addAlarm(JsonObject a) {
        synchronized (db) {
            merge(a, obj("noteId", nextId(list(db, "alarms"), "noteId", "A"), "time", format(System.currentTimeMillis()),
                    "restoreTime", "", "level", 1, "comment", "", "assignStatus", 0, "excuter", "", "assignTime", "",
                    "reason", "", "fileName", ""));
            db.getAsJsonArray("alarms").add(a);
            Frame f = Frame.text(1406, 0, message(a).toString());
            server.push(f, str(a, "stationId"));
        }
        return a;
    }

    JsonObject addNote(JsonObject n) {
        synchronized (db) {
            merge(n, obj("noteId", nextId(list(db, "notes"), "noteId", "N"), "noteType", 1, "time",
                    format(System.currentTimeMillis()), "userId", "", "devId", "", "addr", 0, "name", "", "comment", ""));
            db.getAsJsonArray("notes").add(n);
            JsonObject m = message(n);
            // the order PushMessageHelper reads 1037 in: station id, level, time, comment, note id, type, station name, end
            server.push(Frame.binary(1037, str(m, "stationId"), num(m, "level"), str(m, "startTime"), str(m, "comment"),
                    str(m, "noteId"), num(m, "alarmType"), str(m, "name"), str(m, "endTime")), str(n, "stationId"));
        }
        return n;
    }

    // ---- small helpers ----

    /** A success reply with the given key/value pairs. */
    static JsonObject ok(Object... keyValues) {
        return merge(error(0, "操作成功"), obj(keyValues));
    }

    static JsonObject error(int code, String desc) {
        return obj("result", code, "desc", desc, "userData", 0);
    }

    /** An object of key/value pairs (values: JsonElement, Number, Boolean, else text). */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            with(o, (String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    /** Adds the keys of o that the reply lacks. */
    private static JsonObject merge(JsonObject reply, JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.deepCopy().entrySet()) {
            if (!reply.has(e.getKey())) {
                reply.add(e.getKey(), e.getValue());
            }
        }
        return reply;
    }

    private static JsonObject with(JsonObject o, String key, Object value) {
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    private static JsonObject without(JsonObject o, String key) {
        JsonObject c = o.deepCopy();
        c.remove(key);
        return c;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** The page of a list: "num" items per page, pages counted from 1 (0 is read as 1). */
    private static List<JsonObject> page(List<JsonObject> items, JsonObject q, String indexKey) {
        int size = num(q, "num") > 0 ? num(q, "num") : Math.max(1, items.size());
        long from = (long) (Math.max(1, num(q, indexKey)) - 1) * size;
        int start = (int) Math.min(from, items.size());
        return items.subList(start, Math.min(items.size(), start + size));
    }

    private static JsonObject listReply(List<JsonObject> items, JsonObject q, String indexKey) {
        List<JsonObject> page = page(items, q, indexKey);
        JsonObject r = ok();
        r.addProperty("total", items.size());
        r.addProperty("num", page.size());
        r.add("data", array(page));
        return r;
    }

    private static int count(List<JsonObject> items, Predicate<JsonObject> p) {
        int n = 0;
        for (JsonObject o : items) {
            n += p.test(o) ? 1 : 0;
        }
        return n;
    }

    private static int bucket(long[] bounds, long t) {
        for (int i = 0; i + 1 < bounds.length; i++) {
            if (t >= bounds[i] && t < bounds[i + 1]) {
                return i;
            }
        }
        return -1;
    }

    private void remove(String key, Predicate<JsonObject> p) {
        for (Iterator<JsonElement> it = db.getAsJsonArray(key).iterator(); it.hasNext(); ) {
            if (p.test(it.next().getAsJsonObject())) {
                it.remove();
            }
        }
    }

    /** prefix + (largest number among the ids + 1), e.g. S202 after S201. */
    private static String nextId(List<JsonObject> items, String key, String prefix) {
        long max = 0;
        for (JsonObject o : items) {
            try {
                max = Math.max(max, Long.parseLong(str(o, key).replaceAll("\\D", "")));
            } catch (NumberFormatException e) {
                // an id without digits
            }
        }
        return prefix + (max + 1);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
