/*
 * Maps an items root element onto a list of inline item children, each parsed as an InfoItemModel.
 */
package com.bravaren.v1.repository.network.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "items")
public class InfoSectionModel {

    @ElementList(name = "", entry = "item", inline = true, required = false, empty = false)
    public List<InfoItemModel> items;
}
