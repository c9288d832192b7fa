package com.alravia.yunlong;

public final class R {
}
