package com.seldetia.decorelink.base.util
