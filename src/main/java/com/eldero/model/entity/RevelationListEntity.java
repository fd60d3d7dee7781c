package com.eldero.model.entity;

import java.io.Serializable;

/** One entry of the revelation list. */
public class RevelationListEntity implements Serializable {

}
