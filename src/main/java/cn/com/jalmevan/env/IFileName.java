/*
 * An empty interface with no constants or methods.
 */
package cn.com.jalmevan.env;

public interface IFileName {
}
