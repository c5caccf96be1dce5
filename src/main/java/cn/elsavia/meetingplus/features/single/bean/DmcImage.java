package cn.elsavia.meetingplus.features.single.bean;

import java.io.Serializable;

/**
 * DMC 案例图片（列表项；图片地址由 SourceImgStorage 提供）
 */
public class DmcImage implements Serializable {
}
