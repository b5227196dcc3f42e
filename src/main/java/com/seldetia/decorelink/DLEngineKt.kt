package com.seldetia.decorelink
