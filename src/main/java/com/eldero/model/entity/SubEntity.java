package com.eldero.model.entity;

import java.io.Serializable;

/** One entry of the resource subscription list. */
public class SubEntity implements Serializable {

}
