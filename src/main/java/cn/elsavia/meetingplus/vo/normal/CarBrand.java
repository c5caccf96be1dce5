package cn.elsavia.meetingplus.vo.normal;

import java.io.Serializable;

/**
 * 车辆品牌（服务列表项）
 */
public class CarBrand implements Serializable {
}
