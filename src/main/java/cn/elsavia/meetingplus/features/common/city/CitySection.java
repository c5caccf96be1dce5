/*
 * Wraps a City as a section list entry: one constructor makes a titled header row, the other an
 * item row.
 */
package cn.elsavia.meetingplus.features.common.city;

import cn.elsavia.meetingplus.vo.normal.City;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CitySection extends SectionEntity<City> {

  public CitySection(boolean isHeader, String header) {
    super(isHeader, header);
  }

  public CitySection(City city) {
    super(city);
  }

}
