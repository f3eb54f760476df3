package com.jaldefen.pm.web.bean;

import java.util.List;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform interface: converts transfer beans to entities and back.
 */
public interface ABConverter {

    Bean AB2HB(AbstractBean ab) throws BackendException;

    Bean AB2HB(AbstractBean ab, Bean target) throws BackendException;

    AbstractBean HB2AB(Bean hb) throws BackendException;

    /**
     * Converts a list read with paging: its first element, the Paging, goes into the BeanList.
     */
    @SuppressWarnings("rawtypes")
    BeanList list2BeanList(List list) throws BackendException;
}
