/*
 * Row kind codes; SchoolEntity implements this so it can use TITLE directly.
 */
package cn.com.jalmevan.common.model.school;

public interface OpenType {
    int NORMAL = 0;
    int TITLE  = 1;
    int PRPARE = 2;
}
