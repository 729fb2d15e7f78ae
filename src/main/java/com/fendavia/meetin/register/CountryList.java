/*
 * Builds a fixed in-memory table of regions, each pairing a two-letter code with an international
 * calling code and a Chinese display name, and hands it out already sorted. The constructor does
 * all the work. It fills the list with entries in ascending code order, then reorders that same
 * list in place with CollatorComparator. A caller of getCountries therefore sees the sorted result
 * once construction has returned. Both ListEntry and the comparator receive a reference to the
 * owning CountryList. The list is the only state, and it is built once per instance; nothing here
 * reloads or re-sorts it later.
 */
package com.fendavia.meetin.register;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Each instance builds its own copy of the whole table. Creating several instances repeats the
 * full load and sort for each one.
 */
public class CountryList {

    /**
     * Returns the field itself rather than a copy. Any add, remove or reorder a caller makes on
     * the returned list changes what every other holder of this CountryList sees, including the
     * order set up in the constructor.
     */
    public ArrayList<ListEntry> getCountries() {
        return countries;
    }

    /**
     * Starts as null and is replaced by a new ArrayList in loadCountries, the only place it is
     * assigned. Once the constructor finishes, it refers to the filled and sorted list.
     */
    private ArrayList<ListEntry> countries = null;

    /**
     * Takes no arguments because the table is fixed. Construction always runs the full load and
     * then the sort before returning.
     */
    public CountryList() {
        // Loading must come first. sortCountries passes this field straight to Collections.sort,
        // which would throw NullPointerException on the still-null list if the two calls were
        // swapped.
        loadCountries();
        // Sorting happens in place, so the list object created by loadCountries is the same one
        // getCountries later returns; no second list is allocated.
        sortCountries();
    }

    /**
     * loads hard coded country list
     */
    private void loadCountries() {
        // A new list is created on each call, so a second call would discard any sorting and
        // restore code order. The adds below run in ascending order of the two-letter code, from
        // "AD" to "ZW", but that order lasts only until sortCountries runs.
        countries = new ArrayList<ListEntry>();
        // Arguments are, in order, the owning list, the two-letter code, the calling code as an
        // int and the display name. Because the number is an int, it carries no plus sign and no
        // leading zeros: this entry stores 376, not "+376".
        countries.add(new ListEntry(this, "AD", 376, "安道尔"));
        countries.add(new ListEntry(this, "AE", 971, "阿联酋"));
        countries.add(new ListEntry(this, "AF", 93, "阿富汗"));
        // Calling codes are not unique in this table. This entry and many others, such as "CA",
        // "PR" and "US", all carry 1. A lookup by number alone can therefore match several entries
        // and needs the code or the name to pick one.
        countries.add(new ListEntry(this, "AG", 1, "安提瓜和巴布达"));
        countries.add(new ListEntry(this, "AI", 1, "安圭拉"));
        countries.add(new ListEntry(this, "AL", 355, "阿尔巴尼亚"));
        countries.add(new ListEntry(this, "AM", 374, "亚美尼亚"));
        countries.add(new ListEntry(this, "AN", 599, "荷属安的列斯群岛"));
        countries.add(new ListEntry(this, "AO", 244, "安哥拉"));
        countries.add(new ListEntry(this, "AR", 54, "阿根廷"));
        countries.add(new ListEntry(this, "AS", 1, "美属萨摩亚"));
        countries.add(new ListEntry(this, "AT", 43, "奥地利"));
        countries.add(new ListEntry(this, "AU", 61, "澳大利亚"));
        countries.add(new ListEntry(this, "AW", 297, "阿鲁巴群岛"));
        countries.add(new ListEntry(this, "AZ", 994, "阿塞拜疆"));
        countries.add(new ListEntry(this, "BA", 387, "波斯尼亚"));
        countries.add(new ListEntry(this, "BB", 1, "巴巴多斯"));
        countries.add(new ListEntry(this, "BD", 880, "孟加拉"));
        countries.add(new ListEntry(this, "BE", 32, "比利时"));
        countries.add(new ListEntry(this, "BF", 226, "布基纳法索"));
        countries.add(new ListEntry(this, "BG", 359, "保加利亚"));
        countries.add(new ListEntry(this, "BH", 973, "巴林"));
        countries.add(new ListEntry(this, "BI", 257, "布隆迪"));
        countries.add(new ListEntry(this, "BJ", 229, "贝宁"));
        countries.add(new ListEntry(this, "BL", 590, "圣巴瑟米（法）"));
        countries.add(new ListEntry(this, "BM", 1, "百慕大"));
        countries.add(new ListEntry(this, "BN", 673, "文莱"));
        countries.add(new ListEntry(this, "BO", 591, "玻利维亚"));
        countries.add(new ListEntry(this, "BR", 55, "巴西"));
        countries.add(new ListEntry(this, "BS", 1, "巴哈马"));
        countries.add(new ListEntry(this, "BT", 975, "不丹"));
        countries.add(new ListEntry(this, "BW", 267, "博茨瓦纳"));
        countries.add(new ListEntry(this, "BY", 375, "白俄罗斯"));
        countries.add(new ListEntry(this, "BZ", 501, "伯利兹"));
        countries.add(new ListEntry(this, "CA", 1, "加拿大"));
        countries.add(new ListEntry(this, "CC", 61, "科科斯群岛"));
        countries.add(new ListEntry(this, "CD", 243, "刚果民主共和国"));
        countries.add(new ListEntry(this, "CF", 236, "中非共和国"));
        countries.add(new ListEntry(this, "CG", 242, "刚果"));
        countries.add(new ListEntry(this, "CH", 41, "瑞士"));
        countries.add(new ListEntry(this, "CI", 225, "科特迪瓦"));
        countries.add(new ListEntry(this, "CK", 682, "库克群岛"));
        countries.add(new ListEntry(this, "CL", 56, "智利"));
        countries.add(new ListEntry(this, "CM", 237, "喀麦隆"));
        countries.add(new ListEntry(this, "CN", 86, "中国"));
        countries.add(new ListEntry(this, "CO", 57, "哥伦比亚"));
        countries.add(new ListEntry(this, "CR", 506, "哥斯达黎加"));
        countries.add(new ListEntry(this, "CU", 53, "古巴"));
        countries.add(new ListEntry(this, "CV", 238, "佛得角"));
        countries.add(new ListEntry(this, "CX", 61, "圣诞岛"));
        countries.add(new ListEntry(this, "CY", 357, "塞浦路斯"));
        countries.add(new ListEntry(this, "CZ", 420, "捷克"));
        countries.add(new ListEntry(this, "DE", 49, "德国"));
        countries.add(new ListEntry(this, "DJ", 253, "吉布提"));
        countries.add(new ListEntry(this, "DK", 45, "丹麦"));
        countries.add(new ListEntry(this, "DM", 1, "多米尼克"));
        countries.add(new ListEntry(this, "DO", 1, "多米尼加"));
        countries.add(new ListEntry(this, "DZ", 213, "阿尔及利亚"));
        countries.add(new ListEntry(this, "EC", 593, "厄瓜多尔"));
        countries.add(new ListEntry(this, "EE", 372, "爱沙尼亚"));
        countries.add(new ListEntry(this, "EG", 20, "埃及"));
        countries.add(new ListEntry(this, "EH", 210, "西撒哈拉"));
        countries.add(new ListEntry(this, "ER", 291, "厄立特里亚"));
        countries.add(new ListEntry(this, "ES", 34, "西班牙"));
        countries.add(new ListEntry(this, "ET", 251, "埃塞俄比亚"));
        countries.add(new ListEntry(this, "FI", 358, "芬兰"));
        countries.add(new ListEntry(this, "FJ", 679, "斐济"));
        countries.add(new ListEntry(this, "FK", 500, "福克兰群岛（马尔维纳斯群岛）"));
        countries.add(new ListEntry(this, "FM", 691, "密克罗尼西亚联邦"));
        countries.add(new ListEntry(this, "FO", 298, "法罗群岛"));
        countries.add(new ListEntry(this, "FR", 33, "法国"));
        countries.add(new ListEntry(this, "GA", 241, "加蓬"));
        countries.add(new ListEntry(this, "GB", 44, "英国"));
        countries.add(new ListEntry(this, "GD", 1, "格林纳达"));
        countries.add(new ListEntry(this, "GE", 995, "格鲁吉亚"));
        countries.add(new ListEntry(this, "GF", 594, "法属圭亚那"));
        // "GG" shares 44 with "GB" and "IM", and "SJ" later shares 47 with "NO". These are further
        // cases where the number by itself does not identify a single entry.
        countries.add(new ListEntry(this, "GG", 44, "格恩西岛"));
        countries.add(new ListEntry(this, "GH", 233, "加纳"));
        countries.add(new ListEntry(this, "GI", 350, "直布罗陀"));
        countries.add(new ListEntry(this, "GL", 299, "格陵兰"));
        countries.add(new ListEntry(this, "GM", 220, "冈比亚"));
        countries.add(new ListEntry(this, "GN", 224, "几内亚"));
        countries.add(new ListEntry(this, "GP", 590, "瓜德罗普"));
        countries.add(new ListEntry(this, "GQ", 240, "赤道几内亚"));
        countries.add(new ListEntry(this, "GR", 30, "希腊"));
        countries.add(new ListEntry(this, "GS", 500, "南乔治亚岛"));
        countries.add(new ListEntry(this, "GT", 502, "危地马拉"));
        countries.add(new ListEntry(this, "GU", 1, "关岛"));
        countries.add(new ListEntry(this, "GW", 245, "几内亚比绍"));
        countries.add(new ListEntry(this, "GY", 592, "圭亚那"));
        countries.add(new ListEntry(this, "HK", 852, "中国香港"));
        countries.add(new ListEntry(this, "HN", 504, "洪都拉斯"));
        countries.add(new ListEntry(this, "HR", 385, "克罗地亚"));
        countries.add(new ListEntry(this, "HT", 509, "海地"));
        countries.add(new ListEntry(this, "HU", 36, "匈牙利"));
        countries.add(new ListEntry(this, "ID", 62, "印度尼西亚"));
        countries.add(new ListEntry(this, "IE", 353, "爱尔兰"));
        countries.add(new ListEntry(this, "IL", 972, "以色列"));
        countries.add(new ListEntry(this, "IM", 44, "马恩岛"));
        countries.add(new ListEntry(this, "IN", 91, "印度"));
        countries.add(new ListEntry(this, "IO", 246, "英属印度洋领地"));
        countries.add(new ListEntry(this, "IQ", 964, "伊拉克"));
        countries.add(new ListEntry(this, "IR", 98, "伊朗"));
        countries.add(new ListEntry(this, "IS", 354, "冰岛"));
        countries.add(new ListEntry(this, "IT", 39, "意大利"));
        countries.add(new ListEntry(this, "JM", 1, "牙买加"));
        countries.add(new ListEntry(this, "JO", 962, "约旦"));
        countries.add(new ListEntry(this, "JP", 81, "日本"));
        countries.add(new ListEntry(this, "KE", 254, "肯尼亚"));
        countries.add(new ListEntry(this, "KG", 996, "吉尔吉斯斯坦"));
        countries.add(new ListEntry(this, "KH", 855, "柬埔寨"));
        countries.add(new ListEntry(this, "KI", 686, "基里巴斯"));
        countries.add(new ListEntry(this, "KM", 269, "科摩罗"));
        countries.add(new ListEntry(this, "KN", 1, "圣基茨和尼维斯"));
        countries.add(new ListEntry(this, "KP", 850, "朝鲜"));
        countries.add(new ListEntry(this, "KR", 82, "韩国"));
        countries.add(new ListEntry(this, "KV", 384, "科索沃"));
        countries.add(new ListEntry(this, "KW", 965, "科威特"));
        countries.add(new ListEntry(this, "KY", 345, "开曼群岛"));
        // Calling codes here range from one digit ("RU" with 7) to three digits ("AD" with 376);
        // this entry stores two. Code that formats or parses these numbers cannot assume a fixed
        // width.
        countries.add(new ListEntry(this, "KZ", 77, "哈萨克斯坦"));
        countries.add(new ListEntry(this, "LA", 856, "老挝"));
        countries.add(new ListEntry(this, "LB", 961, "黎巴嫩"));
        countries.add(new ListEntry(this, "LC", 1, "圣卢西亚"));
        countries.add(new ListEntry(this, "LI", 423, "列支敦士登"));
        countries.add(new ListEntry(this, "LK", 94, "斯里兰卡"));
        countries.add(new ListEntry(this, "LR", 231, "利比里亚"));
        countries.add(new ListEntry(this, "LS", 266, "莱索托"));
        countries.add(new ListEntry(this, "LT", 370, "立陶宛"));
        countries.add(new ListEntry(this, "LU", 352, "卢森堡"));
        countries.add(new ListEntry(this, "LV", 371, "拉脱维亚"));
        countries.add(new ListEntry(this, "LY", 218, "利比亚"));
        countries.add(new ListEntry(this, "MA", 212, "摩洛哥"));
        countries.add(new ListEntry(this, "MC", 377, "摩纳哥"));
        countries.add(new ListEntry(this, "MD", 373, "摩尔多瓦"));
        countries.add(new ListEntry(this, "ME", 382, "黑山"));
        countries.add(new ListEntry(this, "MG", 261, "马达加斯加"));
        countries.add(new ListEntry(this, "MH", 692, "马绍尔群岛"));
        countries.add(new ListEntry(this, "MK", 389, "马其顿"));
        countries.add(new ListEntry(this, "ML", 223, "马里"));
        countries.add(new ListEntry(this, "MM", 95, "缅甸"));
        countries.add(new ListEntry(this, "MN", 976, "蒙古"));
        countries.add(new ListEntry(this, "MO", 853, "中国澳门"));
        countries.add(new ListEntry(this, "MP", 1, "北马里亚纳群岛"));
        countries.add(new ListEntry(this, "MQ", 596, "马提尼克"));
        countries.add(new ListEntry(this, "MR", 222, "毛里塔尼亚"));
        countries.add(new ListEntry(this, "MS", 1, "蒙特塞拉特"));
        countries.add(new ListEntry(this, "MT", 356, "马耳他"));
        countries.add(new ListEntry(this, "MU", 230, "毛里求斯"));
        countries.add(new ListEntry(this, "MV", 960, "马尔代夫"));
        countries.add(new ListEntry(this, "MW", 265, "马拉维"));
        countries.add(new ListEntry(this, "MX", 52, "墨西哥"));
        countries.add(new ListEntry(this, "MY", 60, "马来西亚"));
        countries.add(new ListEntry(this, "MZ", 258, "莫桑比克"));
        countries.add(new ListEntry(this, "NA", 264, "纳米比亚"));
        countries.add(new ListEntry(this, "NC", 687, "新喀里多尼亚"));
        countries.add(new ListEntry(this, "NE", 227, "尼日尔"));
        countries.add(new ListEntry(this, "NF", 672, "诺福克岛"));
        countries.add(new ListEntry(this, "NG", 234, "尼日利亚"));
        countries.add(new ListEntry(this, "NI", 505, "尼加拉瓜"));
        countries.add(new ListEntry(this, "NL", 31, "荷兰"));
        countries.add(new ListEntry(this, "NO", 47, "挪威"));
        countries.add(new ListEntry(this, "NP", 977, "尼泊尔"));
        countries.add(new ListEntry(this, "NR", 674, "瑙鲁"));
        countries.add(new ListEntry(this, "NU", 683, "纽埃"));
        countries.add(new ListEntry(this, "NZ", 64, "新西兰"));
        countries.add(new ListEntry(this, "OM", 968, "阿曼"));
        countries.add(new ListEntry(this, "PA", 507, "巴拿马"));
        countries.add(new ListEntry(this, "PE", 51, "秘鲁"));
        countries.add(new ListEntry(this, "PF", 689, "法属波利尼西亚"));
        countries.add(new ListEntry(this, "PG", 675, "巴布亚新几内亚"));
        countries.add(new ListEntry(this, "PH", 63, "菲律宾"));
        countries.add(new ListEntry(this, "PK", 92, "巴基斯坦"));
        countries.add(new ListEntry(this, "PL", 48, "波兰"));
        countries.add(new ListEntry(this, "PM", 508, "圣皮埃尔和密克隆"));
        countries.add(new ListEntry(this, "PN", 872, "皮特凯恩"));
        countries.add(new ListEntry(this, "PR", 1, "波多黎各"));
        countries.add(new ListEntry(this, "PS", 970, "加沙地带"));
        countries.add(new ListEntry(this, "PT", 351, "葡萄牙"));
        countries.add(new ListEntry(this, "PW", 680, "帕劳"));
        countries.add(new ListEntry(this, "PY", 595, "巴拉圭"));
        countries.add(new ListEntry(this, "QA", 974, "卡塔尔"));
        // "RE" and "YT" both carry 262, just as "BL" and "GP" both carry 590 and "FK" and "GS"
        // both carry 500. Grouping or de-duplicating by number would merge these pairs.
        countries.add(new ListEntry(this, "RE", 262, "留尼旺群岛"));
        countries.add(new ListEntry(this, "RO", 40, "罗马尼亚"));
        countries.add(new ListEntry(this, "RS", 381, "塞尔维亚"));
        countries.add(new ListEntry(this, "RU", 7, "俄罗斯"));
        countries.add(new ListEntry(this, "RW", 250, "卢旺达"));
        countries.add(new ListEntry(this, "SA", 966, "沙特阿拉伯"));
        countries.add(new ListEntry(this, "SB", 677, "所罗门群岛"));
        countries.add(new ListEntry(this, "SC", 248, "塞舌尔"));
        countries.add(new ListEntry(this, "SD", 249, "苏丹"));
        countries.add(new ListEntry(this, "SE", 46, "瑞典"));
        countries.add(new ListEntry(this, "SG", 65, "新加坡"));
        countries.add(new ListEntry(this, "SH", 290, "圣赫勒拿，阿森松岛和特里斯坦达库尼亚"));
        countries.add(new ListEntry(this, "SI", 386, "斯洛文尼亚"));
        countries.add(new ListEntry(this, "SJ", 47, "斯瓦尔巴特群岛"));
        countries.add(new ListEntry(this, "SK", 421, "斯洛伐克"));
        countries.add(new ListEntry(this, "SL", 232, "塞拉利昂"));
        countries.add(new ListEntry(this, "SM", 378, "圣马力诺"));
        countries.add(new ListEntry(this, "SN", 221, "塞内加尔"));
        countries.add(new ListEntry(this, "SO", 252, "索马里"));
        countries.add(new ListEntry(this, "SR", 597, "苏里南"));
        countries.add(new ListEntry(this, "SS", 211, "南苏丹"));
        countries.add(new ListEntry(this, "ST", 239, "圣多美和普林西比"));
        countries.add(new ListEntry(this, "SV", 503, "萨尔瓦多"));
        countries.add(new ListEntry(this, "SY", 963, "叙利亚"));
        countries.add(new ListEntry(this, "SZ", 268, "斯威士兰"));
        countries.add(new ListEntry(this, "TC", 1, "特克斯和凯科斯群岛"));
        countries.add(new ListEntry(this, "TD", 235, "乍得"));
        countries.add(new ListEntry(this, "TG", 228, "多哥"));
        countries.add(new ListEntry(this, "TH", 66, "泰国"));
        countries.add(new ListEntry(this, "TJ", 992, "塔吉克斯坦"));
        countries.add(new ListEntry(this, "TK", 690, "托克劳群岛"));
        countries.add(new ListEntry(this, "TL", 670, "东帝汶"));
        countries.add(new ListEntry(this, "TM", 993, "土库曼斯坦"));
        countries.add(new ListEntry(this, "TN", 216, "突尼斯"));
        countries.add(new ListEntry(this, "TO", 676, "汤加"));
        countries.add(new ListEntry(this, "TR", 90, "土耳其"));
        countries.add(new ListEntry(this, "TT", 1, "特里尼达和多巴哥"));
        countries.add(new ListEntry(this, "TV", 688, "图瓦卢"));
        countries.add(new ListEntry(this, "TW", 886, "中国台湾"));
        countries.add(new ListEntry(this, "TZ", 255, "坦桑尼亚"));
        countries.add(new ListEntry(this, "UA", 380, "乌克兰"));
        countries.add(new ListEntry(this, "UG", 256, "乌干达"));
        countries.add(new ListEntry(this, "US", 1, "美国"));
        countries.add(new ListEntry(this, "UY", 598, "乌拉圭"));
        countries.add(new ListEntry(this, "UZ", 998, "乌兹别克斯坦"));
        countries.add(new ListEntry(this, "VA", 379, "梵蒂冈"));
        countries.add(new ListEntry(this, "VC", 1, "圣文森特和格林纳丁斯"));
        countries.add(new ListEntry(this, "VE", 58, "委内瑞拉"));
        countries.add(new ListEntry(this, "VG", 1, "英属维尔京群岛"));
        countries.add(new ListEntry(this, "VI", 1, "维京群岛"));
        countries.add(new ListEntry(this, "VN", 84, "越南"));
        countries.add(new ListEntry(this, "VU", 678, "瓦努阿图"));
        countries.add(new ListEntry(this, "WF", 681, "瓦利斯群岛和富图纳群岛"));
        countries.add(new ListEntry(this, "WS", 685, "萨摩亚"));
        countries.add(new ListEntry(this, "YE", 967, "也门"));
        countries.add(new ListEntry(this, "YT", 262, "马约特岛"));
        countries.add(new ListEntry(this, "ZA", 27, "南非"));
        countries.add(new ListEntry(this, "ZM", 260, "赞比亚"));
        // This is the last of 240 entries. After it the method returns, and the constructor hands
        // the complete list to sortCountries.
        countries.add(new ListEntry(this, "ZW", 263, "津巴布韦"));
    }



    /**
     * Collections.sort is stable, so any entries the comparator treats as equal keep the code
     * order they had from loadCountries. Apart from such ties, the final order is decided entirely
     * by CollatorComparator, not by the two-letter codes.
     */
    private void sortCountries() {
        // A new comparator is created for this single sort and given this CountryList as well. The
        // sort rearranges the existing elements of the countries list rather than building a new
        // one.
        Collections.sort(countries, new CollatorComparator(this));
    }

}
