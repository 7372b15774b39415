package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.QuotaServer.data;
import static stubserver.QuotaServer.i;
import static stubserver.QuotaServer.newId;
import static stubserver.QuotaServer.now;
import static stubserver.QuotaServer.result;
import static stubserver.QuotaServer.s;
import static stubserver.QuotaServer.str;

/**
 * The stand-in server's quota tables (from quota-data.json) and the user's projects, sub-projects
 * (usertime), groups (modular) and items (times), with the days rules told in QuotaServer.
 */
final class QuotaBook {
    private static final Map<Integer, JsonObject> projects = new LinkedHashMap<>();
    private static final Map<Integer, JsonObject> usertimes = new LinkedHashMap<>();
    private static final Map<Integer, JsonObject> modulars = new LinkedHashMap<>();
    private static final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    private static final String[] ITEM_TEXTS = {"timename", "timem", "timec", "area", "tnum", "mlstr", "tjstr", "factor"};

    private QuotaBook() {
    }

    static JsonObject answer(String name, Map<String, String> p) {
        JsonObject o = new JsonObject();
        switch (name) {
            case "phone_getTypeAreaList":
                o.add("typeAreaList", data.get("typeAreaList").deepCopy());
                return o;
            case "phone_getCatalogList": {
                JsonArray list = new JsonArray();
                JsonArray tree = data.getAsJsonObject("catalogs").getAsJsonArray(s(p, "timeIndex.age"));
                for (JsonElement e : tree == null ? new JsonArray() : tree) {
                    // A top entry marked with a group type (0 or 1) is listed for that type only.
                    JsonObject top = e.getAsJsonObject();
                    if (!top.has("type") || top.get("type").getAsInt() == i(p, "type")) {
                        list.add(top.deepCopy());
                    }
                }
                o.add("list", list);
                return o;
            }
            case "phone_getConditionList": {
                JsonArray tree = data.getAsJsonObject("conditions").getAsJsonArray(s(p, "timeCondition.mid"));
                o.add("list", tree == null ? new JsonArray() : tree.deepCopy());
                return o;
            }
            case "phone_getTimesList": return timesList(p);
            case "phone_convertTime": {
                JsonObject factor = factor(s(p, "id"));
                Double input = number(s(p, "inputValue"));
                o.addProperty("time", String.valueOf(factor == null || input == null ? 0 : convert(factor, input)));
                return o;
            }
            case "phone_saveUserproject": {
                JsonObject pr = new JsonObject();
                pr.addProperty("pid", newId());
                pr.addProperty("userid", i(p, "userproject.userid"));
                pr.addProperty("addtime", now());
                projects.put(pr.get("pid").getAsInt(), pr);
                setProject(pr, p);
                o = result(true, "创建成功");
                o.add("userproject", projectOut(pr));
                return o;
            }
            case "phone_updateUserprojectById": {
                JsonObject pr = projects.get(i(p, "userproject.pid"));
                if (pr == null) {
                    return result(false, "工程不存在");
                }
                setProject(pr, p);
                return result(true, "修改成功");
            }
            case "phone_deleteUserprojectById":
                return result(deleteProject(i(p, "userproject.pid")), "");
            case "phone_getTimeProjectList": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject pr : projects.values()) {
                    if (pr.get("userid").getAsInt() == i(p, "userproject.userid")) {
                        mine.add(projectOut(pr));
                    }
                }
                Collections.reverse(mine);
                o.add("userprojectList", QuotaServer.page(mine, p));
                return o;
            }
            case "phone_saveUsertime": {
                JsonObject pr = projects.get(i(p, "usertime.pid"));
                if (pr == null) {
                    return result(false, "工程不存在");
                }
                JsonObject ut = new JsonObject();
                ut.addProperty("tid", newId());
                ut.addProperty("pid", pr.get("pid").getAsInt());
                ut.addProperty("mid", i(p, "usertime.mid"));
                ut.addProperty("timename", s(p, "usertime.timename"));
                ut.addProperty("addtime", now());
                ut.addProperty("uptime", now());
                usertimes.put(ut.get("tid").getAsInt(), ut);
                o = result(true, "创建成功");
                o.add("usertime", ut.deepCopy());
                return o;
            }
            case "phone_deleteUserTimeById":
                return result(deleteUsertime(i(p, "usertime.tid")), "");
            case "phone_getUserTimeListByPid": {
                JsonArray list = new JsonArray();
                JsonObject pr = projects.get(i(p, "usertime.pid"));
                for (JsonObject ut : usertimesOf(i(p, "usertime.pid"))) {
                    list.add(usertimeOut(ut));
                }
                o.add("usertimeList", list);
                if (pr != null) {
                    o.add("userproject", projectOut(pr));
                }
                return o;
            }
            case "phone_saveModular": {
                JsonObject ut = usertimes.get(i(p, "modular.utid"));
                if (ut == null) {
                    return result(false, "分项工程不存在");
                }
                JsonObject m = new JsonObject();
                m.addProperty("mid", newId());
                m.addProperty("utid", ut.get("tid").getAsInt());
                m.addProperty("pid", ut.get("pid").getAsInt());
                m.addProperty("addtime", now());
                setModular(m, p);
                modulars.put(m.get("mid").getAsInt(), m);
                o = result(true, "创建成功");
                o.add("modular", m.deepCopy());
                return o;
            }
            case "phone_updateModularById": {
                JsonObject m = modulars.get(i(p, "modular.mid"));
                if (m == null) {
                    return result(false, "不存在");
                }
                setModular(m, p);
                return result(true, "修改成功");
            }
            case "phone_deleteModularById":
                return result(deleteModular(i(p, "modular.mid")), "");
            case "phone_getModularList": {
                JsonArray list = new JsonArray();
                for (JsonObject m : modularsOf(i(p, "modular.utid"))) {
                    list.add(modularOut(m));
                }
                o.add("modularList", list);
                JsonObject ut = usertimes.get(i(p, "modular.utid"));
                if (ut != null) {
                    o.add("userTime", usertimeOut(ut));
                }
                return o;
            }
            case "phone_saveTimes": {
                JsonObject m = modulars.get(i(p, "times.mid"));
                if (m == null) {
                    return result(false, "不存在");
                }
                JsonObject t = new JsonObject();
                t.addProperty("tid", newId());
                t.addProperty("mid", m.get("mid").getAsInt());
                t.addProperty("pid", m.get("pid").getAsInt());
                t.addProperty("usertimeid", m.get("utid").getAsInt());
                t.addProperty("addtime", now());
                items.put(t.get("tid").getAsInt(), t);
                setItem(t, p);
                o = result(true, "保存成功");
                o.add("times", t.deepCopy());
                return o;
            }
            case "phone_updateTimesById": {
                JsonObject t = items.get(i(p, "times.tid"));
                if (t == null) {
                    return result(false, "不存在");
                }
                setItem(t, p);
                o = result(true, "修改成功");
                o.add("times", t.deepCopy());
                return o;
            }
            case "phone_deleteTimesById":
                return result(items.remove(i(p, "times.tid")) != null, "");
            case "phone_getTimeLimitCalculateExplain": {
                JsonObject pr = projects.get(i(p, "userproject.pid"));
                o.addProperty("info", pr == null ? "" : explain(pr));
                return o;
            }
            default:
                return null;
        }
    }

    // Tables.

    private static JsonObject factor(String id) {
        for (JsonElement e : data.getAsJsonArray("factors")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String nameOf(String table, int id, String key) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return str(e.getAsJsonObject(), key);
            }
        }
        return "";
    }

    /** The condition entry with quota id {@code tid}, searched through every condition tree. */
    private static JsonObject condition(JsonArray list, int tid) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            JsonObject found = c.has("tid") && c.get("tid").getAsInt() == tid ? c
                    : c.has("timeConditionList") ? condition(c.getAsJsonArray("timeConditionList"), tid) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static long convert(JsonObject factor, double input) {
        return Math.round(input * factor.get("rate").getAsDouble());
    }

    private static JsonObject timesList(Map<String, String> p) {
        JsonObject item = items.get(i(p, "times.tid"));
        JsonArray list = new JsonArray();
        for (String id : ids(s(p, "times.factor"))) {
            JsonObject f = factor(id);
            if (f == null) {
                continue;
            }
            f = f.deepCopy();
            JsonObject choice = item == null ? null : item.getAsJsonObject("choices").getAsJsonObject(id);
            if (choice != null) {
                for (Map.Entry<String, JsonElement> e : choice.entrySet()) {
                    f.add(e.getKey(), e.getValue());
                }
            }
            list.add(f);
        }
        JsonObject o = new JsonObject();
        o.add("timeFactorList", list);
        return o;
    }

    // Projects, sub-projects, groups and items.

    private static void setProject(JsonObject pr, Map<String, String> p) {
        pr.addProperty("pname", s(p, "userproject.pname"));
        pr.addProperty("t1", i(p, "userproject.t1"));
        pr.addProperty("t2", i(p, "userproject.t2"));
        Double coefficient = number(s(p, "userproject.convert_coefficient"));
        pr.addProperty("convert_coefficient", coefficient == null ? 100 : coefficient);
        pr.addProperty("uptime", now());
    }

    private static void setModular(JsonObject m, Map<String, String> p) {
        m.addProperty("type", i(p, "modular.type"));
        m.addProperty("mname", s(p, "modular.mname"));
        m.addProperty("uptime", now());
    }

    private static void setItem(JsonObject t, Map<String, String> p) {
        for (String key : ITEM_TEXTS) {
            t.addProperty(key, s(p, "times." + key));
        }
        t.addProperty("timelimitid", i(p, "times.timelimitid"));
        Double old = number(s(p, "times.oldtime"));
        if (old == null) {
            JsonObject c = condition(allConditions(), i(p, "times.timelimitid"));
            old = c == null ? null : number(str(c, "time"));
        }
        t.addProperty("oldtime", old == null ? 0 : (int) Math.round(old));
        t.addProperty("idNameAndValue", s(p, "idNameAndValue"));
        t.addProperty("uptime", now());
        compute(t);
    }

    private static JsonArray allConditions() {
        JsonArray all = new JsonArray();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("conditions").entrySet()) {
            all.addAll(e.getValue().getAsJsonArray());
        }
        return all;
    }

    /**
     * Reads the choices from idNameAndValue, as ThirdWorkQuotaActivity writes it: entries split by
     * ",", each "type_factorId_optionId_optionName_value_..." for a coefficient (type 1 or 3) and
     * "2_factorId_0_0_quantity_days" for a quantity; other pieces are skipped. Only the factors the
     * item's condition names count; the values come from the data file. Then newtime and its formula.
     */
    private static void compute(JsonObject t) {
        List<String> named = ids(str(t, "factor"));
        JsonObject choices = new JsonObject();
        for (String entry : str(t, "idNameAndValue").split(",")) {
            String[] f = entry.trim().split("_");
            JsonObject factor = f.length >= 5 && named.contains(f[1]) ? factor(f[1]) : null;
            if (factor == null) {
                continue;
            }
            JsonObject c = new JsonObject();
            if (factor.get("type").getAsInt() == 2) {
                Double quantity = number(f[4]);
                if (quantity == null) {
                    continue;
                }
                c.addProperty("optionId", 0);
                c.addProperty("optionName", "0");
                c.addProperty("optionvalue", f[4]);
                c.addProperty("convert_time", convert(factor, quantity));
            } else {
                JsonObject option = null;
                for (JsonElement e : factor.getAsJsonArray("timeFactorsList")) {
                    if (str(e.getAsJsonObject(), "id").equals(f[2])) {
                        option = e.getAsJsonObject();
                    }
                }
                if (option == null) {
                    continue;
                }
                c.addProperty("optionId", option.get("id").getAsInt());
                c.addProperty("optionName", str(option, "fname"));
                c.addProperty("optionvalue", str(option, "fvalue"));
                c.addProperty("convert_time", 0);
            }
            choices.add(f[1], c);
        }
        int old = t.get("oldtime").getAsInt();
        double days = old;
        long added = 0;
        StringBuilder product = new StringBuilder(String.valueOf(old));
        StringBuilder sum = new StringBuilder();
        for (String id : named) {
            JsonObject c = choices.getAsJsonObject(id);
            if (c == null) {
                continue;
            }
            if (factor(id).get("type").getAsInt() == 2) {
                added += c.get("convert_time").getAsLong();
                sum.append('+').append(c.get("convert_time").getAsLong());
            } else {
                days *= Double.parseDouble(str(c, "optionvalue"));
                product.append('×').append(str(c, "optionvalue"));
            }
        }
        long newtime = Math.round(days + added);
        t.add("choices", choices);
        t.addProperty("newtime", newtime);
        t.addProperty("calculate_formular", product + sum.toString() + "=" + newtime);
    }

    private static List<JsonObject> usertimesOf(int pid) {
        return rowsOf(usertimes, "pid", pid);
    }

    private static List<JsonObject> modularsOf(int utid) {
        return rowsOf(modulars, "utid", utid);
    }

    private static List<JsonObject> itemsOf(int mid) {
        return rowsOf(items, "mid", mid);
    }

    /** The rows of {@code table} whose {@code key} is {@code id}, in the order they were added. */
    private static List<JsonObject> rowsOf(Map<Integer, JsonObject> table, String key, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table.values()) {
            if (row.get(key).getAsInt() == id) {
                out.add(row);
            }
        }
        return out;
    }

    private static List<Long> modularParts(JsonObject m) {
        List<Long> parts = new ArrayList<>();
        for (JsonObject t : itemsOf(m.get("mid").getAsInt())) {
            parts.add(t.get("newtime").getAsLong());
        }
        return parts;
    }

    private static List<Long> usertimeParts(JsonObject ut) {
        List<Long> parts = new ArrayList<>();
        for (JsonObject m : modularsOf(ut.get("tid").getAsInt())) {
            parts.addAll(modularParts(m));
        }
        return parts;
    }

    private static long total(List<Long> parts) {
        long total = 0;
        for (long part : parts) {
            total += part;
        }
        return total;
    }

    /** "a+b+c" (or "0" when there is none). */
    private static String joined(List<Long> parts) {
        List<String> texts = new ArrayList<>();
        for (long part : parts) {
            texts.add(String.valueOf(part));
        }
        return parts.isEmpty() ? "0" : String.join("+", texts);
    }

    private static String sumFormula(List<Long> parts) {
        return joined(parts) + "=" + total(parts);
    }

    private static long projectDays(JsonObject pr, List<Long> parts) {
        return Math.round(total(parts) * pr.get("convert_coefficient").getAsDouble() / 100);
    }

    private static String projectFormula(JsonObject pr, List<Long> parts) {
        return "(" + joined(parts) + ")×" + fmt(pr.get("convert_coefficient").getAsDouble()) + "/100="
                + projectDays(pr, parts);
    }

    private static List<Long> projectParts(JsonObject pr) {
        List<Long> parts = new ArrayList<>();
        for (JsonObject ut : usertimesOf(pr.get("pid").getAsInt())) {
            parts.add(total(usertimeParts(ut)));
        }
        return parts;
    }

    /** The project with its names and days. */
    private static JsonObject projectOut(JsonObject pr) {
        JsonObject o = pr.deepCopy();
        List<Long> parts = projectParts(pr);
        long days = projectDays(pr, parts);
        o.addProperty("t1name", nameOf("typeAreaList", pr.get("t1").getAsInt(), "areaname"));
        o.addProperty("t2name", nameOf("soilList", pr.get("t2").getAsInt(), "name"));
        o.addProperty("convert_time", days);
        o.addProperty("calculate_formular", projectFormula(pr, parts));
        o.addProperty("time", days);
        return o;
    }

    private static JsonObject usertimeOut(JsonObject ut) {
        JsonObject o = ut.deepCopy();
        List<Long> parts = usertimeParts(ut);
        o.addProperty("time", total(parts));
        o.addProperty("calculate_formular", sumFormula(parts));
        return o;
    }

    private static JsonObject modularOut(JsonObject m) {
        JsonObject o = m.deepCopy();
        List<Long> parts = modularParts(m);
        JsonArray list = new JsonArray();
        double area = 0;
        for (JsonObject t : itemsOf(m.get("mid").getAsInt())) {
            list.add(t.deepCopy());
            Double a = number(str(t, "area"));
            area += a == null ? 0 : a;
        }
        o.addProperty("time", total(parts));
        o.addProperty("calculate_formular", sumFormula(parts));
        o.addProperty("totalArea", area);
        o.add("timesList", list);
        return o;
    }

    private static String explain(JsonObject pr) {
        StringBuilder b = new StringBuilder();
        b.append("工程名称：").append(str(pr, "pname")).append('\n');
        b.append("气象区域：").append(nameOf("typeAreaList", pr.get("t1").getAsInt(), "areaname"))
                .append("　土壤类别：").append(nameOf("soilList", pr.get("t2").getAsInt(), "name")).append("\n\n");
        b.append("单项工期 = 定额工期 × 各项系数 + 工程量换算工期\n");
        b.append("分项工程工期 = 各单项工期之和\n");
        b.append("工程总工期 = 各分项工程工期之和 × 换算系数 / 100\n");
        for (JsonObject ut : usertimesOf(pr.get("pid").getAsInt())) {
            b.append('\n').append(str(ut, "timename")).append("：").append(sumFormula(usertimeParts(ut))).append("天\n");
            for (JsonObject m : modularsOf(ut.get("tid").getAsInt())) {
                b.append("  ").append(str(m, "mname")).append("：\n");
                for (JsonObject t : itemsOf(m.get("mid").getAsInt())) {
                    b.append("    ").append(str(t, "timename")).append("（定额编号").append(str(t, "tnum"))
                            .append("）：").append(str(t, "calculate_formular")).append("天\n");
                }
            }
        }
        b.append("\n工程总工期：").append(projectFormula(pr, projectParts(pr))).append("天");
        return b.toString();
    }

    private static boolean deleteProject(int pid) {
        for (JsonObject ut : usertimesOf(pid)) {
            deleteUsertime(ut.get("tid").getAsInt());
        }
        return projects.remove(pid) != null;
    }

    private static boolean deleteUsertime(int tid) {
        for (JsonObject m : modularsOf(tid)) {
            deleteModular(m.get("mid").getAsInt());
        }
        return usertimes.remove(tid) != null;
    }

    private static boolean deleteModular(int mid) {
        for (JsonObject t : itemsOf(mid)) {
            items.remove(t.get("tid").getAsInt());
        }
        return modulars.remove(mid) != null;
    }

    // Small helpers.

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static Double number(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A number without a trailing ".0". */
    static String fmt(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
