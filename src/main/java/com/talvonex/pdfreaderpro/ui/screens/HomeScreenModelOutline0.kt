package com.talvonex.pdfreaderpro.ui.screens
