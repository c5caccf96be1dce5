/*
 * Serializable result of an inspection query: meeting rounds plus the customers used as filter
 * options. The two lists have getters only and can be null if never filled. Customer has setters,
 * so filter entries can be built or changed in code.
 */
package cn.elsavia.meetingplus.features.assistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检查询结果：会议场次列表和可筛选的客户列表
 */
public class FlightCheckVO implements Serializable {

    private List<FlightEntity> meetingRounds; // 会议场次
    private List<Customer> customers; // 客户

    public List<FlightEntity> getMeetingRounds() {
        return meetingRounds;
    }

    public List<Customer> getCustomers() {
        return customers;
    }

    /**
     * 客户（筛选项），customerId 为 0 表示全部
     */
    public static class Customer implements Serializable {

        private int customerId;
        private String customerName;

        public int getCustomerId() {
            return customerId;
        }

        /**
         * An id of 0 stands for the "all customers" option.
         */
        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }
    }
}
