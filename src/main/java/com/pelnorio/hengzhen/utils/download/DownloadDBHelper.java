package com.pelnorio.hengzhen.utils.download;

/**
 * 视频下载记录数据库（播放页的下载功能未启用，仅作字段类型）
 */
public class DownloadDBHelper {
}
