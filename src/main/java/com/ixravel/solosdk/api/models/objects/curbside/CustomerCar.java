package com.ixravel.solosdk.api.models.objects.curbside;

public class CustomerCar {
}
