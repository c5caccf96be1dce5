/*
 * Contract for a callback that receives one string of information through send.
 */
package cn.elsavia.meetingplus.features.rfq.listener;

public interface HotelListener
{
    void send(String info);
}
