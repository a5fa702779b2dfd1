/*
 * Keeps a fixed catalogue of sixteen ParentData entries in a process-wide singleton and builds it
 * lazily. The first call to getAllPData appends every entry in the order written below and then
 * reverses the list, so callers see the last-written entry first. Later calls skip construction
 * and hand back the same list, so the list's emptiness is the only marker of whether the catalogue
 * exists. Each entry pairs a drawable resource id, a Chinese title, a one-decimal float and an
 * HTML iframe snippet that embeds a web video player.
 */
package com.prirador.guide.model

import com.prirador.guide.R

/**
 * As a Kotlin object this has one instance per process, so every caller of getAllPData shares the
 * list below.
 */
object PDataProvider {
    /**
     * Starts empty and is filled only inside getAllPData; nothing else writes to it, so emptiness
     * means the catalogue is not yet built.
     */
    private val data = ArrayList<ParentData>()

    /**
     * Fills and reverses the list on the first call only, then hands back the shared instance.
     */
    fun getAllPData(): List<ParentData> {
        // This guard keeps repeated calls from appending a second set of sixteen entries or
        // reversing the list again.
        if (data.isEmpty()) {
            // Written first, this p_t_15 entry lands at index 15 after the reversal, while the
            // p_t_16 entry written last lands at index 0; the icon suffixes therefore do not match
            // list positions.
            data.add(
                ParentData(
                    R.drawable.p_t_15,
                    "国学的魅力",
                    1.5f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=133995223&page=1\" align=\"middle\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            // The fourth argument is a full iframe element rather than a bare URL, sized to 100%
            // of its container's width and height, with scrolling and borders turned off.
            data.add(
                ParentData(
                    R.drawable.p_t_1,
                    "提升专注力的好方法",
                    2.3f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=133995851&page=2\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            // The player query in each entry carries a page value one higher than the entry above,
            // from 1 in the first entry to 16 in the last, so after the reversal the pages run
            // from 16 down to 1 by index.
            data.add(
                ParentData(
                    R.drawable.p_t_2,
                    "如何突破自我",
                    1.6f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=133996159&page=3\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            data.add(
                ParentData(
                    R.drawable.p_t_3,
                    "学霸养成记",
                    1.9f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=133996529&page=4\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            data.add(
                ParentData(
                    R.drawable.p_t_4,
                    "作文的写作技巧",
                    1.6f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=133996759&page=5\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            // The scanCount values follow no order; this 9.0 entry is the largest, and as the
            // sixth one added (index 5) it ends at index 15 - 5 = 10 once reversed.
            data.add(
                ParentData(
                    R.drawable.p_t_5,
                    "管理好自己的时间",
                    9.0f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=133997036&page=6\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            data.add(
                ParentData(
                    R.drawable.p_t_6,
                    "培养阅读爱好",
                    7.2f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=133997467&page=7\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            // Each ParentData is built from positional arguments in the order icon, title,
            // scanCount, videoUrl, so swapping the two String arguments would still compile
            // without any error.
            data.add(
                ParentData(
                    R.drawable.p_t_7,
                    "保护视力明亮双眼",
                    4.7f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=133997841&page=8\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            data.add(
                ParentData(
                    R.drawable.p_t_8,
                    "家长的自我修养",
                    6.8f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=134004016&page=9\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            // Titles are literal strings rather than string resources, so changing one means
            // editing this file.
            data.add(
                ParentData(
                    R.drawable.p_t_9,
                    "提升孩子的学习效率",
                    4.4f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=134013238&page=10\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            data.add(
                ParentData(
                    R.drawable.p_t_10,
                    "培养孩子英语学习的兴趣",
                    5.4f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=134014052&page=11\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            data.add(
                ParentData(
                    R.drawable.p_t_11,
                    "语文高分技巧",
                    3.4f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=134018152&page=12\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            data.add(
                ParentData(
                    R.drawable.p_t_12,
                    "帮孩子一块解决问题",
                    3.3f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=134018551&page=13\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            data.add(
                ParentData(
                    R.drawable.p_t_13,
                    "带着孩子去玩",
                    2.8f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=134019061&page=14\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            // A new entry appended after the last one here would become index 0 after the
            // reversal, shifting every existing index up by one.
            data.add(
                ParentData(
                    R.drawable.p_t_14,
                    "树立正确的家庭教育观念",
                    2.1f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=134019505&page=15\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            // Insertion order alone decides the final order because nothing sorts the list;
            // placing an entry higher in this block moves it later in what callers receive.
            data.add(
                ParentData(
                    R.drawable.p_t_16,
                    "发挥孩子特长",
                    2.5f,
                    "<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=134019935&page=16\" height=\"100%\" width=\"100%\" scrolling=\"no\" " +
                            "border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>"
                )
            )
            // Every call therefore returns the list starting with "发挥孩子特长".
            data.reverse()
        }
        // This returns the same backing ArrayList each time, not a copy.
        return data
    }
}
