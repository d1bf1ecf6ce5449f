/*
 * Holds the module's fixed content as top-level lists of string triples, with no functions of its
 * own: a catalogue of file extensions with a category label and a two-line usage note, plus three
 * link lists pointing at videos and articles. Every element is a Triple<String, String, String>,
 * but what each position means differs from list to list, so a reader must know which list it
 * holds before using first, second or third. The file-type list and the two video lists are
 * MutableList values declared at top level, so each is one shared instance for the whole process
 * and a change made through one reference is seen by every other reader. The properties are
 * initialised together, in source order, the first time any of them is read.
 */
package com.evraria.module_main.data

import kotlin.Triple

/**
 * Each entry is (extension, category label, description). Extensions are lowercase and include the
 * leading dot, so matching a name such as "Report.PDF" means taking the suffix from its last dot
 * and lowercasing it first. The category is written out as a literal in each entry rather than
 * shared, so grouping entries by category relies on exact string equality. Each description comes
 * from a raw string passed through trimIndent, which drops the blank first and last lines and the
 * common leading indent, leaving the 用途 line and the 作用 line joined by a newline. Several
 * extensions, such as .doc and .docx, carry identical text.
 */
val fileTypes = mutableListOf<Triple<String, String, String>>(

// 1. 文本文件
    Triple(".txt", "文本文件",
    """
        用途: 存储纯文本内容。
        作用: 用于简单文档、备忘录和日志记录。
   """.trimIndent()),

// 2. 文本文件 (Markdown)
   Triple(".md", "文本文件",
    """
        用途: Markdown 格式文件。
        作用: 用于撰写格式化文档，常用于 README 文件。
    """.trimIndent()),

// 3. 文档文件
    Triple(".doc", "文档文件",
    """
        用途: Microsoft Word 文档。
        作用: 用于文本处理，包含格式化文本和图像。
    """.trimIndent()),
    Triple(".docx", "文档文件",
    """
        用途: Microsoft Word 文档。
        作用: 用于文本处理，包含格式化文本和图像。
    """.trimIndent()),
    Triple(".pdf", "文档文件",
    """
        用途: 可移植文档格式。
        作用: 用于共享和打印文档，保持格式一致性。
    """.trimIndent()),

// 4. 表格文件
    Triple(".xls", "表格文件",
    """
        用途: Microsoft Excel 电子表格。
        作用: 用于数据处理和分析，支持公式和图表。
    """.trimIndent()),
    Triple(".xlsx", "表格文件",
    """
        用途: Microsoft Excel 电子表格。
        作用: 用于数据处理和分析，支持公式和图表。
    """.trimIndent()),

// 5. 演示文件
    Triple(".ppt", "演示文件",
    """
        用途: Microsoft PowerPoint 演示文稿。
        作用: 用于创建幻灯片演示，支持多媒体内容。
    """.trimIndent()),
    Triple(".pptx", "演示文件",
    """
        用途: Microsoft PowerPoint 演示文稿。
        作用: 用于创建幻灯片演示，支持多媒体内容。
    """.trimIndent()),

// 6. 图片文件
    Triple(".jpg", "图片文件",
    """
        用途: JPEG 图像格式。
        作用: 用于压缩的照片和图像，常用于网络和存储。
    """.trimIndent()),
    Triple(".jpeg", "图片文件",
    """
        用途: JPEG 图像格式。
        作用: 用于压缩的照片和图像，常用于网络和存储。
    """.trimIndent()),
    Triple(".png", "图片文件",
    """
        用途: 可移植网络图形。
        作用: 用于透明背景的图像，支持无损压缩。
    """.trimIndent()),
    Triple(".gif", "图片文件",
    """
        用途: 动态图像格式。
        作用: 用于简单动画和图像，常见于社交媒体。
    """.trimIndent()),
    Triple(".bmp", "图片文件",
    """
        用途: 位图图像格式。
        作用: 用于高质量图像，但文件较大。
    """.trimIndent()),

// 7. 音频文件
    Triple(".mp3", "音频文件",
    """
        用途: 音频压缩格式。
        作用: 用于存储音乐和声音文件，广泛支持
    """.trimIndent()),
    Triple(".wav", "音频文件",
    """
        用途: 无损音频格式。
        作用: 用于高质量音频存储，常用于录音。
    """.trimIndent()),
    Triple(".aac", "音频文件",
    """
        用途: 高级音频编码。
        作用: 用于高质量音频压缩，常见于流媒体服务。
    """.trimIndent()),

// 8. 视频文件
    Triple(".mp4", "视频文件",
    """
        用途: 多媒体容器格式。
        作用: 用于存储视频和音频，广泛兼容，适用于流媒体。
    """.trimIndent()),
    Triple(".avi", "视频文件",
    """
        用途: 音视频交错格式。
        作用: 用于存储高质量视频和音频，但文件较大。
    """.trimIndent()),
    Triple(".mkv", "视频文件",
    """
        用途: Matroska 视频格式。
        作用: 用于存储多种视频、音频和字幕流，支持高质量视频。
    """.trimIndent()),

// 9. 压缩文件
    Triple(".zip", "压缩文件",
    """
        用途: 压缩文件格式。
        作用: 用于将多个文件打包和压缩，以节省存储空间。
    """.trimIndent()),
    Triple(".rar", "压缩文件",
    """
        用途: RAR 压缩格式。
        作用: 用于更高效的压缩和分卷压缩文件。
    """.trimIndent()),
// 10. 代码文件
    Triple(".html", "代码文件",
    """
        用途: 超文本标记语言文件。
        作用: 用于构建网页的结构和内容。
    """.trimIndent() + "\n"),
    Triple(".css", "代码文件",
    """
        用途: 层叠样式表文件。
        作用: 用于设置网页的样式和布局。
    """.trimIndent()),
    Triple(".js", "代码文件",
    """
        用途: JavaScript 文件。
        作用: 用于添加交互和动态内容到网页。
    """.trimIndent()),
    Triple(".py", "代码文件",
    """
        用途: Python 源代码文件。
        作用: 用于编写和执行 Python 程序。
    """.trimIndent()),

// 11. 数据文件
    Triple(".json", " 数据文件",
    """
        用途: JavaScript 对象表示法文件。
        作用: 用于存储和交换结构化数据，特别是在 Web 应用中。
    """.trimIndent()),
    Triple(".xml", " 数据文件",
    """
        用途: 可扩展标记语言文件。
        作用: 用于存储和传输结构化数据。
    """.trimIndent()),

    )

/**
 * Each entry is (video id, cover image URL, title). The id comes first and the title last. In
 * pdfArticles that order is reversed, so the two lists cannot be read with the same component
 * positions. Covers may be .jpg or .png, as the URL gives them.
 */
val listVideo = mutableListOf<Triple<String, String, String>>(
    Triple("BV1oG411L7sd", "https://i0.hdslb.com/bfs/archive/e3609ee60af1b81039e86ea2c571fa4a2240d427.jpg", "常见的文件格式"),
    Triple("BV117411178q", "https://i2.hdslb.com/bfs/archive/8d6715c1c3afb7e1a7f058ce4af4b6eb5dd61b06.jpg", "认识文件及文件夹"),
    Triple("BV1QB4y1z76i", "https://i2.hdslb.com/bfs/archive/809e49252ed59210c15337b8cc9395852fcf39d9.png", "【电脑知识科普】什么是文件、文件夹和文件路径？"),
    Triple("BV1ft411K7HM", "https://i2.hdslb.com/bfs/archive/92df3ffcab9efc2d758410afa1262e611958e401.jpg", "10分钟了解文件系统"),
    Triple("BV1dF411P7Fr", "https://i2.hdslb.com/bfs/archive/881f8e0bd9493e960d7333a3a854c84a688bf0c4.jpg", "0基础电脑教程-文件与文件类型"),
    Triple("BV1fF4m1K7MA", "https://i2.hdslb.com/bfs/archive/b24e3eb3b5f8423bd636dddd9e4e88840490d783.jpg", "不是，这些文件都是什么来头啊？"),
    Triple("BV1AK4y1T7AJ", "https://i2.hdslb.com/bfs/archive/a886c7ad525d914593c290508e4976d1b086b32c.jpg", "常见文件格式扩展名介绍"),
    Triple("BV1PY411b7Dt", "https://i1.hdslb.com/bfs/archive/39c1cbb08010683ce356ffe4f11b41088d799798.jpg", "什么是文件存储？"),
    Triple("BV1wR4y117pS", "https://i2.hdslb.com/bfs/archive/223e85f5c58998eb90a04d25b0a96736181f5e39.jpg", "什么是文件"),
    Triple("BV1MZ4y1H7cz", "https://i2.hdslb.com/bfs/archive/9e6c573e6f059aa618dcc028fedc2774a03761de.png", "如何整理好你的文件"),
    Triple("BV1oP4y1C7Ax", "https://i0.hdslb.com/bfs/archive/8118ecc9fb3e3c5f011e64389ef9fb73d9d052cd.jpg", ".JPG格式文件头分析"),
)




/**
 * Entries are (title, article URL, third field). The third field is an empty string in every
 * entry, so code reading it gets "" rather than null. Unlike the other lists, this one is built
 * with listOf, so its static type is the read-only List and nothing can be added or removed
 * through it. The trailing comma after the last entry is allowed by Kotlin and adds no element,
 * giving 8 entries.
 */
val pdfArticles =  listOf(
    Triple("PDF工具的全面用法", "https://mp.weixin.qq.com/s/wGZwtgkRWJEZ8WEBCVRV0A", ""),
    Triple("PDF快速看图技巧-入门篇", "https://mp.weixin.qq.com/s/27K_9vHTeDEfm_4tQuVkRQ", ""),
    Triple("轻松转换，pdf转word的8个免费方法", "https://mp.weixin.qq.com/s/ot_3zxMTL8FKiiLN1UBuvQ", ""),
    Triple("如何将PDF压缩到合适大小，4个方法帮你压缩90％，还能无损！", "https://mp.weixin.qq.com/s/Afdd2Fp0V4KvTjE6SmBN4w", ""),
    Triple("如何修改pdf的文字内容？4种方法一学就会！", "https://mp.weixin.qq.com/s/xut5CLAbsHWy1gjNxhAuog", ""),
    Triple("如何在PDF中添加图片？", "https://mp.weixin.qq.com/s/D_5fKhXFbQ3GV-FwNQSksg", ""),
    Triple("有哪些文件类型", "https://mp.weixin.qq.com/s/Ix2rjnDKMITucgOS5o78OQ", ""),
    Triple("真正硬货！6个实用的PDF操作技巧大揭秘", "https://mp.weixin.qq.com/s/HWYKyfcn2KQo0YMI2OyPFQ", ""),

)

/**
 * Uses the same (video id, cover image URL, title) order as listVideo, so code written for one
 * list can take the other. It has 10 entries against listVideo's 11. Since it is a mutable
 * top-level list, any entry added or removed at runtime stays changed for every reader until the
 * process ends.
 */
val videoData = mutableListOf<Triple<String, String, String>>(
    Triple("BV1VHtHejEB6", "https://i2.hdslb.com/bfs/archive/16fce5b33366aae6d0ae8a7d14d31e6401df53b0.jpg", "PDF编辑神器，Acrobat Pro DC "),
    Triple("BV1jF41117nw", "https://i2.hdslb.com/bfs/archive/e2080b1b996ac31aa27a6c4e598666e7f88b61ed.jpg", "这些免费的PDF工具同样好用！"),
    Triple("BV1yq4y1K7EC", "https://i2.hdslb.com/bfs/archive/93d6db53f52fed5dca5b232ded569a96d648d8c3.jpg", "PDF软件的基础操作教程"),
    Triple("BV1VL411r7gk", "https://i2.hdslb.com/bfs/archive/410acc87e3cd6fda2cb97714bdb8fcda31b3cbc2.jpg", "真的不一样WPS Office系列新手教程-应用基础知识 "),
    Triple("BV1yh4y1n7X8", "https://i2.hdslb.com/bfs/archive/da46b3927b4de8c1168a3a43ded120d5ff8b4eec.jpg", "真的不一样WPS Office系列新手教程-PDF基础操作"),
    Triple("BV18K4y1J7P9", "https://i2.hdslb.com/bfs/archive/7a38fada2149fb47f73b1fe2c2e6962c163a40ce.jpg", "【自用】PDF增效工具拼版教程"),
    Triple("BV1hd4y1K7Hn", "https://i0.hdslb.com/bfs/archive/191b60b580526457e1d25f0b6ff1c8481dd13951.jpg", "手把手教你如何快速制作PDF文件，小白也能轻松学会"),
    Triple("BV1gN411j7KA", "https://i2.hdslb.com/bfs/archive/e81b00172f9d36e4d5e90cb72ed14571d2ba2821.jpg", "如何把一个PDF按章节拆分？零基础标书制作教学系列！"),
    Triple("BV1aE411H7hc", "https://i0.hdslb.com/bfs/archive/7638cb22377b8fe78f64ea3bdf5d74faddf666f1.jpg", "分享给大家如何快速制作pdf文件，并且分析了pdf的一些优势"),
    Triple("BV1HV411v75e", "https://i0.hdslb.com/bfs/archive/65d25ce77f63684d2a6aaf2ec1ba8c463034e864.jpg", "【阿木】近乎完美的PDF转WORD方法，不花钱就能搞定！"),

)
