package com.core.bean;

public class BankInfo extends BaseBean {
}
