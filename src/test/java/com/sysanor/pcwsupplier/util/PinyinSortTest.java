/*
 * Checks PinyinUtils.getPinyin and PinyinComparator on Customer beans: names become pinyin, and
 * the comparator sorts by first letter, then by pinyin within a letter.
 */
package com.sysanor.pcwsupplier.util;

import static org.junit.Assert.assertEquals;

import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.view.sort.PinyinComparator;
import com.sysanor.pcwsupplier.view.sort.PinyinUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PinyinSortTest {

    /**
     * The first letter is passed in rather than derived, so the comparator sorts on whatever
     * letter the bean carries.
     */
    private static Customer customer(String name, char first) {
        Customer customer = new Customer();
        customer.setName(name);
        customer.setPinYin(PinyinUtils.getPinyin(name));
        customer.setFirstPinYin(first);
        return customer;
    }

    @Test
    public void pinyinOfNames() {
        // Surrounding spaces are trimmed.
        assertEquals("zhangsan", PinyinUtils.getPinyin(" 张三 "));
        // ü is written as v.
        assertEquals("lvxiaoming", PinyinUtils.getPinyin("吕小明"));
        // Latin letters keep their case, and only Chinese characters are converted.
        assertEquals("Tomli", PinyinUtils.getPinyin("Tom李"));
        assertEquals("3abc", PinyinUtils.getPinyin("3abc"));
        // Null gives an empty string rather than an exception.
        assertEquals("", PinyinUtils.getPinyin(null));
    }

    @Test
    public void lettersInOrderThenHashThenPinyin() {
        List<Customer> customers = new ArrayList<>(Arrays.asList(
                customer("3号店", '#'), customer("赵六", 'Z'), customer("王五", 'W'),
                customer("张三", 'Z'), customer("alice", 'A'), customer("Bob", 'B'), customer("安娜", 'A')));
        // Within A, "alice" comes before "anna" because 'l' < 'n'; within Z, "zhangsan" comes
        // before "zhaoliu" because 'n' < 'o'. The '#' group sorts after every letter.
        Collections.sort(customers, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (Customer customer : customers) {
            names.add(customer.getName());
        }
        assertEquals(Arrays.asList("alice", "安娜", "Bob", "王五", "张三", "赵六", "3号店"), names);
    }
}
