package com.selsatec.evafrontend.entity.treenode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 标记树节点中的数据对象
 */

@Retention(RetentionPolicy.RUNTIME)           // 注解保留到运行时
@Target({ElementType.FIELD})// 注解作用在成员变量
public @interface TreeNodeBeanField {

}
