package lib.demo;

/**
 * Dao 测试类
 */
public class GreenDaoDemo {
}
