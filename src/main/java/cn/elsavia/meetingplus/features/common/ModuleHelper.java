/*
 * Builds the lists of FunctionModule tiles (title, icon, position) for a function grid and the
 * home screen. getFunctionModules reads its entries from parallel resource arrays, while the home
 * builders pair hard-coded icon and title arrays by index and use that index as the position.
 * getHomeModules and getHomeMoreModules switch to their ByChubb variants when
 * UserHelper.getClientId() returns 9; those variants reorder the tiles and swap one entry between
 * the two lists.
 */
package cn.elsavia.meetingplus.features.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;

import java.util.ArrayList;
import java.util.List;

public class ModuleHelper {

  /**
   * Always returns nine modules; each of the four resource arrays needs at least nine entries or
   * indexing throws ArrayIndexOutOfBoundsException.
   */
  @NonNull
  public static List<FunctionModule> getFunctionModules(Context context) {
    List<FunctionModule> functionModules = new ArrayList<>();
    // The icon array is read as a TypedArray so getResourceId can resolve each entry.
    TypedArray typedArray = context.getResources().obtainTypedArray(R.array.functionModuleIcons);
    String[] titleArray = context.getResources().getStringArray(R.array.functionModuleTitles);
    int[] positionArray = context.getResources().getIntArray(R.array.functionModulePosition);
    int[] typeArray = context.getResources().getIntArray(R.array.functionModuleType);

    for (int i = 0; i < 9; i++) {
      // Index i pairs entry i of every array; when icon entry i holds no resource, getResourceId
      // falls back to ic_func_module1. The position comes from the resource array, not from i.
      FunctionModule functionModule = new FunctionModule(
              titleArray[i],
              typedArray.getResourceId(i, R.mipmap.ic_func_module1),
              positionArray[i]);
      functionModule.setType(typeArray[i]);
      functionModules.add(functionModule);
    }
    // Recycled once, after the last getResourceId call; the TypedArray must not be read
    // afterwards.
    typedArray.recycle();
    return functionModules;
  }


  /**
   * Any client id other than 9 gets the default six home tiles.
   */
  public static List<FunctionModule> getHomeModules(Context context) {
    // 客户 9 使用单独的模块配置
    if (UserHelper.getClientId() == 9) {
      return getHomeModulesByChubb(context);
    }
    List<FunctionModule> functionModules = new ArrayList<>();

    // ICONS and TITLES are matched by index and the loop runs over ICONS.length, so they must be
    // edited together and TITLES may not be shorter; here slot 0 is the ticket tile and slot 5 the
    // assistant.
    final int[] ICONS = {
            R.mipmap.ic_new_home_31_mutate,
            R.mipmap.ic_new_home_13_1,
            R.mipmap.ic_new_home_12_1,
            R.mipmap.ic_new_home_12,
            R.mipmap.ic_new_home_11,
            R.mipmap.ic_new_home_13,

    };

    final String[] TITLES = {
            context.getString(R.string.module_name_ticket),
            context.getString(R.string.module_name_trip_application),
            context.getString(R.string.module_name_hotels),
            context.getString(R.string.module_name_meeting),
            context.getString(R.string.module_name_limousine),
            context.getString(R.string.module_name_assistant),
    };
    for (int i = 0; i < ICONS.length; i++) {
      // The list index is also the position, e.g. the hotels tile gets position 2.
      FunctionModule functionModule = new FunctionModule(TITLES[i], ICONS[i], i);
      functionModules.add(functionModule);
    }
    return functionModules;
  }

  /**
   * The same six-tile shape as the default list, reordered and with the assistant tile replaced by
   * the special-offer tile; the hotels tile moves to position 1 and meeting to 5.
   */
  public static List<FunctionModule> getHomeModulesByChubb(Context context) {
    List<FunctionModule> functionModules = new ArrayList<>();

    final int[] ICONS = {
            R.mipmap.ic_new_home_31_mutate, //机票预定改版
            R.mipmap.ic_new_home_12_1, //酒店预订
            R.mipmap.ic_new_home_11, //豪车专车
            R.mipmap.ic_new_home_13_1, //出差申请改版
            R.mipmap.ic_func_module_special_offer_big, //更多优惠
            R.mipmap.ic_new_home_12, //会议预定
    };

    final String[] TITLES = {
            context.getString(R.string.module_name_ticket),
            context.getString(R.string.module_name_hotels),
            context.getString(R.string.module_name_limousine),
            context.getString(R.string.module_name_trip_application),
            context.getString(R.string.module_name_more_special_offer),
            context.getString(R.string.module_name_meeting),
    };
    for (int i = 0; i < ICONS.length; i++) {
      FunctionModule functionModule = new FunctionModule(TITLES[i], ICONS[i], i);
      functionModules.add(functionModule);
    }
    return functionModules;
  }

  /**
   * Builds the nine secondary tiles; client id 9 is routed to getHomeMoreModulesByChubb.
   */
  public static List<FunctionModule> getHomeMoreModules(Context context) {
    if (UserHelper.getClientId() == 9) {
      return getHomeMoreModulesByChubb(context);
    }
    List<FunctionModule> functionModules = new ArrayList<>();

    // Blank lines inside the array only group entries visually; positions still run 0 to 8 in
    // listing order, so the special-offer tile sits at 5.
    final int[] ICONS = {
            R.mipmap.ic_module_dmc,
            R.mipmap.ic_func_module_labour,
            R.mipmap.ic_func_module3,
            R.mipmap.ic_module_financial,

            R.mipmap.ic_func_module2,
            R.mipmap.ic_func_module_special_offer,

            R.mipmap.ic_func_module5,
            R.mipmap.ic_func_module6,
            R.mipmap.ic_func_module7
    };
    final String[] TITLES = {
            context.getString(R.string.module_name_more_dmc),
            context.getString(R.string.module_name_more_labour),
            context.getString(R.string.module_name_more_fb),
            context.getString(R.string.module_name_more_financial),

            context.getString(R.string.module_name_more_hall),
            context.getString(R.string.module_name_more_special_offer),
            context.getString(R.string.module_name_more_gift),
            context.getString(R.string.module_name_more_device),
            context.getString(R.string.module_name_more_manufacture),

    };
    for (int i = 0; i < ICONS.length; i++) {
      FunctionModule functionModule = new FunctionModule(TITLES[i], ICONS[i], i);
      functionModules.add(functionModule);
    }
    return functionModules;
  }

  /**
   * Matches the default secondary list except slot 5, where the assistant tile taken out of the
   * home list replaces the special offer, with a smaller icon; each client therefore sees the same
   * fifteen features once across both lists.
   */
  public static List<FunctionModule> getHomeMoreModulesByChubb(Context context) {
    List<FunctionModule> functionModules = new ArrayList<>();
    final int[] ICONS = {
            R.mipmap.ic_module_dmc, //会务管理
            R.mipmap.ic_func_module_labour, //劳务预订
            R.mipmap.ic_func_module3, //餐饮预定
            R.mipmap.ic_module_financial, //金融服务
            R.mipmap.ic_func_module2, //会馆预约
            R.mipmap.ic_new_home_13_small, //小小秘书
            R.mipmap.ic_func_module5, //礼品定制
            R.mipmap.ic_func_module6, //设备租赁
            R.mipmap.ic_func_module7 //制作晚宴
    };
    final String[] TITLES = {
            context.getString(R.string.module_name_more_dmc),
            context.getString(R.string.module_name_more_labour),
            context.getString(R.string.module_name_more_fb),
            context.getString(R.string.module_name_more_financial),
            context.getString(R.string.module_name_more_hall),
            context.getString(R.string.module_name_assistant),
            context.getString(R.string.module_name_more_gift),
            context.getString(R.string.module_name_more_device),
            context.getString(R.string.module_name_more_manufacture),
    };
    for (int i = 0; i < ICONS.length; i++) {
      FunctionModule functionModule = new FunctionModule(TITLES[i], ICONS[i], i);
      functionModules.add(functionModule);
    }
    return functionModules;
  }
}
