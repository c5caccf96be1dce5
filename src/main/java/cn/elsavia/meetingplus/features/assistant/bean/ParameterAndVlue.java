/*
 * Serializable wrapper that holds a single private ParameterEntity reference and declares no
 * methods.
 */
package cn.elsavia.meetingplus.features.assistant.bean;

import java.io.Serializable;

public class ParameterAndVlue implements Serializable {

    private ParameterEntity entity;

}
